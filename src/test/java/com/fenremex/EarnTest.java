/*
 * Drives the earn path end to end under Robolectric. A campaign is started through
 * ForSubmitActivity, the start screen opens it from an earn tab, and OpenYoutubeWebViewActivity or
 * the player earns the coin. Assertions check the loaded page, the toast, the balances that coins
 * returns and what subscribe_list still offers. Retrofit answers off the main thread and posts
 * replies back to it, so steps wait with waitFor instead of asserting at once.
 */
package com.fenremex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Member B earns on member A's campaigns, from the lists of the start screen.
 */
public class EarnTest extends OnServer {

    @Test
    public void aSubscribeItemEarnsThroughItsPageOncePerMember() throws Exception {
        OpenYoutubeWebViewActivity open = earnThroughPage(R.id.earn_sub, "1", "UCcookingclub000000002", "2",
                "https://www.youtube.com/channel/UCcookingclub000000002");
        // One more subscribe coin than the 20 each of the other two kinds shows.
        assertEquals("\"data\":{\"subscribe_coins\":21,\"like_coins\":20,\"view_coins\":20}}", coins("B"));
        // It wanted two: B is not offered it again, C is.
        assertTrue(api("subscribe_list", "user_id=B&page=0&type=1").contains("\"data\":[]"));
        assertTrue(api("subscribe_list", "user_id=C&page=1&type=1").contains("UCcookingclub000000002"));
        // Reopens the same item with its original intent, as if B tried it a second time.
        OpenYoutubeWebViewActivity again = Robolectric.buildActivity(OpenYoutubeWebViewActivity.class, open.getIntent()).setup().get();
        again.findViewById(R.id.done).performClick();
        waitFor(() -> "You already earned on this one".equals(toast()));
        // earnCoin closes the page only on a 200 status, so a screen still open means the repeat
        // was refused.
        assertFalse(again.isFinishing());
    }

    @Test
    public void aLikeItemEarnsThroughItsPageAndClosesAtZero() throws Exception {
        // The campaign wants only one like, so it leaves C's list after B's single earn.
        earnThroughPage(R.id.earn_like, "2", "cookAna0001", "1", "https://www.youtube.com/watch?v=cookAna0001");
        assertEquals("\"data\":{\"subscribe_coins\":20,\"like_coins\":21,\"view_coins\":20}}", coins("B"));
        assertTrue(api("subscribe_list", "user_id=C&page=0&type=2").contains("\"data\":[]"));
    }

    OpenYoutubeWebViewActivity earnThroughPage(int tab, String type, String id, String wanted, String page) throws Exception {
        Intent item = offered(tab, type, id, wanted);
        OpenYoutubeWebViewActivity open = Robolectric.buildActivity(OpenYoutubeWebViewActivity.class, item).setup().get();
        // The WebView's last loaded address is the channel or watch page built from type and id.
        assertEquals(page, shadowOf((WebView) open.findViewById(R.id.web_view)).getLastLoadedUrl());
        open.findViewById(R.id.done).performClick();
        // isFinishing turns true only after a 200 reply.
        waitFor(open::isFinishing);
        // The toast is the server's message from earn_coin.
        assertEquals("You earned 1 coin", toast());
        return open;
    }

    @Test
    public void aViewItemGoesToThePlayerWhichEarnsWhenItPlays() throws Exception {
        Intent item = offered(R.id.earn_view, "3", "travelNo003", "1");
        OpenYoutubeWebViewActivity open = Robolectric.buildActivity(OpenYoutubeWebViewActivity.class, item).setup().get();
        // A view item never shows a page: onCreate starts the player and finishes.
        Intent player = started(open);
        assertEquals(ViewYouTubeVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("travelNo003", player.getStringExtra("video"));
        // to is the campaign's owner, A.
        assertEquals("A", player.getStringExtra("to"));
        // mediaId is passed through unchanged.
        assertEquals(item.getStringExtra("mediaId"), player.getStringExtra("mediaId"));

        ViewYouTubeVideoActivity view = Robolectric.buildActivity(ViewYouTubeVideoActivity.class, player).setup().get();
        TextView video = view.findViewById(R.id.youtube_view);
        assertEquals("\u25B6 travelNo003", video.getText().toString());
        // Nothing is clicked; the balance is polled until the player has earned one view coin.
        waitFor(() -> coins("B").equals("\"data\":{\"subscribe_coins\":20,\"like_coins\":20,\"view_coins\":21}}"));
    }

    @Test
    public void aListLeftBeforeItsAnswerArrivesOpensNothing() throws Exception {
        // One campaign of each kind, each wanting one, so every earn list has an item to open.
        campaign("1", "UCcookingclub000000002", "1");
        campaign("2", "cookAna0001", "1");
        campaign("3", "travelNo003", "1");
        member("B");
        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        for (int tab : new int[]{R.id.earn_sub, R.id.earn_like, R.id.earn_view}) {
            start.findViewById(tab).performClick();
            // Idling runs the queued fragment transaction, so the tab's fragment is in place
            // before for_get is clicked.
            shadowOf(getMainLooper()).idle();
            // Clears the activities started so far, so only a start caused by this click could be
            // seen.
            shadowOf(start).clearNextStartedActivities();
            start.findViewById(R.id.for_get).performClick();
            // Leaves the tab before the list's reply can arrive; no activity may start afterwards.
            leaveTab(start);
            assertNull(started(start));
        }
    }

    /** A starts a campaign. */
    static void campaign(String type, String id, String wanted) throws Exception {
        ForSubmitActivity submit = ForSubmitActivityTest.open(type, id, "");
        // amount and answer are package-private fields, so the test reaches them directly.
        submit.amount.setText(wanted);
        submit.findViewById(R.id.submit_id).performClick();
        // answer is set only in the add_campaign reply, so this waits for the server to answer.
        waitFor(() -> submit.answer.getText().length() > 0);
    }

    /** A starts a campaign; B's list of that type opens it. */
    Intent offered(int tab, String type, String id, String wanted) throws Exception {
        campaign(type, id, wanted);
        member("B");
        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        start.findViewById(tab).performClick();
        // commit runs the fragment replace later on the main thread; idling makes it happen now.
        shadowOf(getMainLooper()).idle();
        start.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.for_get).performClick();
        // A one-slot array lets the lambda below store the started intent, because a lambda cannot
        // assign a local variable.
        Intent[] item = new Intent[1];
        // Polls until the click on the list item has started an activity.
        waitFor(() -> (item[0] = started(start)) != null);
        // The item opens OpenYoutubeWebViewActivity with the campaign's type and id as extras.
        assertEquals(OpenYoutubeWebViewActivity.class.getName(), item[0].getComponent().getClassName());
        assertEquals(type, item[0].getStringExtra("type"));
        assertEquals(id, item[0].getStringExtra("id"));
        return item[0];
    }
}

/*
 * Exercises NewPromoteActivity against the stub server: the saved list that DBHelper keeps, the
 * empty-field toasts, coin balances, channel search, and the submit, cancel and done flow that
 * saves items. Rows are typed "1" for a channel and "2" for a video as row() builds them. A
 * channel row shows only its sub button and a video row its like and view buttons, each starting
 * ForSubmitActivity with type 1, 2 or 3. load() is the shared step that submits a link and waits
 * for its details.
 */
package com.fenremex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenremex.database.DBHelper;
import com.fenremex.models.MyListDataModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewPromoteActivityTest extends OnServer {

    @Test
    public void myListRowsOpenForSubmitActivityWithTheirAction() {
        DBHelper db = new DBHelper(context);
        // Rows go in before the activity starts so the list can read them when my_list is pressed.
        db.insertList(row("UCcookingclub000000002", "1"));
        db.insertList(row("cookAna0001", "2"));
        NewPromoteActivity promote = Robolectric.setupActivity(NewPromoteActivity.class);
        promote.findViewById(R.id.my_list).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = promote.findViewById(R.id.viewlist);
        // Children follow insertion order, so the channel row comes first and the video row
        // second.
        View channel = list.getChildAt(0);
        View video = list.getChildAt(1);
        assertEquals(View.GONE, channel.findViewById(R.id.like).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.sub).getVisibility());

        // Each pair holds the type and id expected from the button at the same index; the video's
        // like and view buttons both send its id, with types "2" and "3".
        String[][] buttons = {{"1", "UCcookingclub000000002"}, {"2", "cookAna0001"}, {"3", "cookAna0001"}};
        View[] views = {channel.findViewById(R.id.sub), video.findViewById(R.id.like), video.findViewById(R.id.view)};
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            // started pops the next intent, so each pass sees only the intent from its own click.
            Intent intent = started(promote);
            assertEquals(ForSubmitActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(buttons[i][0], intent.getStringExtra("type"));
            assertEquals(buttons[i][1], intent.getStringExtra("video_id"));
        }
    }

    @Test
    public void emptyFieldToastsInBothModes() {
        NewPromoteActivity promote = Robolectric.setupActivity(NewPromoteActivity.class);
        promote.findViewById(R.id.submit_id).performClick();
        assertEquals("Please Add Your Channel Url ", toast());
        // for_video switches the form to videos, so the same empty field now gives the video
        // message.
        promote.findViewById(R.id.for_video).performClick();
        promote.findViewById(R.id.submit_id).performClick();
        assertEquals("Please Add Your Video Url ", toast());
    }

    @Test
    public void balancesShowAndATapOpensBuyCoinActivityWithItsType() throws Exception {
        NewPromoteActivity promote = Robolectric.setupActivity(NewPromoteActivity.class);
        TextView likes = promote.findViewById(R.id.toolbar_like_coin);
        waitFor(() -> likes.getText().toString().equals("$ 20"));
        likes.performClick();
        // The like balance sends type "2" and the toolbar title type "3", both to BuyCoinActivity.
        assertEquals("2", started(promote).getStringExtra("type"));
        promote.findViewById(R.id.toolbar_title).performClick();
        Intent intent = started(promote);
        assertEquals(BuyCoinActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("type"));
    }

    @Test
    public void typingSearchesChannelsAndAPickShowsIt() throws Exception {
        NewPromoteActivity promote = Robolectric.setupActivity(NewPromoteActivity.class);
        ((EditText) promote.findViewById(R.id.search_frnd)).setText("Cook");
        // Typing starts a search, and waiting for three entries waits for the server's answer to
        // fill the spinner.
        waitFor(() -> promote.channelAdapter.getCount() == 3);
        assertEquals(View.VISIBLE, promote.frnd_list_spin.getVisibility());
        // Picking position 1 loads that channel's details into title and detail_li.
        promote.frnd_list_spin.setSelection(1);
        waitFor(() -> promote.title.getText().toString().equals("Cooking with Ana"));
        assertEquals(View.VISIBLE, promote.detail_li.getVisibility());
    }

    @Test
    public void submitShowsDetailsAndDoneSavesEachItemOnce() throws Exception {
        NewPromoteActivity promote = Robolectric.setupActivity(NewPromoteActivity.class);
        load(promote, "https://www.youtube.com/user/cookingclub", "Cooking Club");
        // Cancel hides the details, and the Cooking Club channel is never saved.
        promote.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, promote.detail_li.getVisibility());
        load(promote, "https://www.youtube.com/channel/UCtravelnotes000000003", "Travel Notes");
        promote.findViewById(R.id.done).performClick();
        promote.findViewById(R.id.for_video).performClick();
        // A video link needs the video mode first, and saving it shows no toast.
        load(promote, "https://www.youtube.com/watch?v=cookAna0001", "Bread in ten minutes");
        promote.findViewById(R.id.done).performClick();
        assertNull(toast());
        // The youtu.be link names the same id as the watch link, so done refuses it: saved items
        // are matched by id, not by link.
        load(promote, "https://youtu.be/cookAna0001", "Bread in ten minutes");
        promote.findViewById(R.id.done).performClick();
        assertEquals("Already added this", toast());

        promote.findViewById(R.id.my_list).performClick();
        shadowOf(getMainLooper()).idle();
        // Two rows remain: the travel channel and the one video, with neither the cancelled
        // channel nor the duplicate.
        assertEquals(2, ((RecyclerView) promote.findViewById(R.id.viewlist)).getAdapter().getItemCount());
        // The first saved row is the travel channel, stored under its bare id with type "1".
        MyListDataModel channel = new DBHelper(context).getAllLis().get(0);
        assertEquals("UCtravelnotes000000003", channel.getId());
        assertEquals("1", channel.getType());
    }

    static void load(NewPromoteActivity promote, String url, String title) throws Exception {
        promote.search_frnd.setText(url);
        promote.findViewById(R.id.submit_id).performClick();
        // The details arrive from the stub server, so the check is polled through waitFor.
        waitFor(() -> promote.title.getText().toString().equals(title) && promote.detail_li.getVisibility() == View.VISIBLE);
    }

    /**
     * The title is only filler, since the tests check id and type.
     */
    static MyListDataModel row(String id, String type) {
        MyListDataModel row = new MyListDataModel();
        row.setId(id);
        row.setTitle("Saved " + id);
        row.setType(type);
        return row;
    }
}

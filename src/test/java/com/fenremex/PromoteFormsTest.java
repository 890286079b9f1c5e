/*
 * Checks the three submit forms the start screen hosts in R.id.container: channel for subscribers,
 * video for likes and video for views. Each form must toast and start nothing while its field is
 * empty. Given a link, it must start ForSubmitActivity with its tab's type and the bare id taken
 * from the link. The second test repeats the empty case after the activity is recreated, as the
 * system does.
 */
package com.fenremex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The three submit forms, as the start screen hosts them.
 */
public class PromoteFormsTest extends OnServer {

    @Test
    public void eachFormSendsItsIdToForSubmitActivityOrToastsWhenEmpty() {
        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        // A clip that holds only an intent has no text.
        ((ClipboardManager) start.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newIntent("item", new Intent()));
        // Three link shapes, a channel link, a youtu.be link and a watch link, must each yield the
        // bare id, with types "1", "2" and "3".
        submit(start, R.id.promote_sub, "https://www.youtube.com/channel/UCcookingclub000000002",
                "1", "UCcookingclub000000002", "Please Add Your Channel Url ");
        submit(start, R.id.promote_like, "https://youtu.be/cookAna0001", "2", "cookAna0001", "Please Add Your Video Url ");
        submit(start, R.id.promote_view, "https://www.youtube.com/watch?v=travelNo003", "3", "travelNo003", "Please Add Your Video Url ");
    }

    @Test
    public void aFormTheSystemRecreatedStillToastsWhenEmpty() {
        int[] tabs = {R.id.promote_sub, R.id.promote_view};
        String[] toasts = {"Please Add Your Channel Url ", "Please Add Your Video Url "};
        for (int i = 0; i < tabs.length; i++) {
            // A fresh controller for each tab, so each recreation starts from that tab's form
            // alone.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.get().findViewById(tabs[i]).performClick();
            shadowOf(getMainLooper()).idle();
            // recreate destroys and rebuilds the activity, and the form fragment comes back from
            // saved state.
            MainActivity start = controller.recreate().get();
            // The fragment is looked up again because the old one's view went with the old
            // activity.
            start.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.submit_id).performClick();
            assertEquals(toasts[i], toast());
        }
    }

    static void submit(MainActivity start, int tab, String url, String type, String id, String emptyToast) {
        start.findViewById(tab).performClick();
        shadowOf(getMainLooper()).idle();
        View form = start.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        form.findViewById(R.id.submit_id).performClick();
        assertEquals(emptyToast, toast());
        // null here shows the empty click started nothing.
        assertNull(started(start));

        ((EditText) form.findViewById(R.id.search_frnd)).setText(url);
        form.findViewById(R.id.submit_id).performClick();
        // started pops this intent, so the next tab's null check is not fooled by it.
        Intent intent = started(start);
        assertEquals(ForSubmitActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        assertEquals(id, intent.getStringExtra("video_id"));
    }
}

/*
 * Drives the screens against a server that fails, first one that is stopped so every call fails to
 * connect, then one that answers every request with status 500 and no body, and checks what the
 * user sees. OnServer points the app at its stub server before each test. The second test moves
 * only the api address to its own server and stops that server in finally, even when an assertion
 * fails.
 */
package com.fenremex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * What the screens do when the app's server fails: no answer at all, or an answer without a body.
 */
public class ErrorPathTest extends OnServer {

    @Test
    public void failedCallsToastAndCloseTheWaitDialog() throws Exception {
        // With the stub server stopped before any screen opens, every call the screens send fails
        // to connect, so each failure path runs.
        server.stop(0);
        NewPromoteActivity promote = Robolectric.setupActivity(NewPromoteActivity.class);
        // The toast comes from a network callback, so waitFor keeps running the main looper until
        // it shows, and the wait dialog must be dismissed on that same failure.
        waitFor(() -> toast() != null);
        assertTrue(toast().startsWith("Something went wrong...Error message: "));
        assertFalse(promote.dialog.isShowing());

        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();
        // Counting toasts first lets the wait see a new toast even though it has the same text as
        // the last one.
        int toasts = ShadowToast.shownToastCount();
        start.findViewById(R.id.for_get).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(toast().startsWith("Something went wrong...Error message: "));
        // The list's failure arrives after it was left, with no activity to show it in.
        start.findViewById(R.id.for_get).performClick();
        // leaveTab switches tab and waits until no OkHttp call is running, so the late failure is
        // delivered inside this test, which passes only if it is handled without throwing.
        leaveTab(start);
    }

    @Test
    public void answersWithoutABodyChangeNothing() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            // A length of -1 sends the headers with no body at all.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        // Only the api address moves here, so video lookups still go to the stub server started in
        // setup.
        System.setProperty("fenremex.api.url", "http://localhost:" + broken.getAddress().getPort() + "/api/");
        try {
            NewPromoteActivity promote = Robolectric.setupActivity(NewPromoteActivity.class);
            waitFor(() -> !promote.dialog.isShowing());

            // Video id travelNo003 with type "3" and amount 5 is a valid request, so the generic
            // message and the empty balance come only from the bodiless answer.
            ForSubmitActivity submit = ForSubmitActivityTest.open("3", "travelNo003", "");
            submit.amount.setText("5");
            submit.findViewById(R.id.submit_id).performClick();
            waitFor(() -> submit.answer.getText().toString().equals("Something went wrong..."));
            assertEquals("", submit.balance.getText().toString());

            Intent item = new Intent().putExtra("type", "1").putExtra("id", "UCcookingclub000000002")
                    .putExtra("to", "B").putExtra("mediaId", "1");
            OpenYoutubeWebViewActivity open = Robolectric.buildActivity(OpenYoutubeWebViewActivity.class, item).setup().get();
            open.findViewById(R.id.done).performClick();
            waitFor(() -> "Something went wrong...".equals(toast()));
            // The done press must toast and leave the screen open rather than finish it.
            assertFalse(open.isFinishing());
        } finally {
            broken.stop(0);
        }
    }
}

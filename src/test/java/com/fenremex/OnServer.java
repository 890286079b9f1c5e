/*
 * Base for the app's tests: before each test it starts AppServer on a free port, points the app at
 * it through the properties fenremex.api.url and fenremex.youtube.url, and stores member "A" as
 * the user id. After each test it stops the server. Answers arrive on network threads, so the
 * helpers run the Robolectric main looper until a condition holds. They also read toasts, started
 * intents and the balances the server itself reports.
 */
package com.fenremex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.fenremex.services.RetrofitInstance;
import com.fenremex.utils.SharedPref;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.AppServer;

/**
 * Runs each test with the stub servers of stubs/server on a free port of this machine, as
 * member "A".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OnServer {
    final Context context = RuntimeEnvironment.getApplication();
    HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose, and the real port is read back from the server's address.
        server = AppServer.start(0);
        String url = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("fenremex.api.url", url + "/api/");
        // Both addresses share one server: app calls go under /api/ and video lookups under
        // /youtube/v3/.
        System.setProperty("fenremex.youtube.url", url + "/youtube/v3/");
        member("A");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    void member(String id) {
        // Stored under "User_id", the key MainActivityTest clears with null to force a new member.
        new SharedPref().AddSPData(context, "User_id", id);
    }

    /** Runs the main looper until the condition holds, as the servers' answers come in. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms allow about ten seconds, and the condition is checked before any
        // sleep, so one that already holds returns at once.
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            // Idling after the sleep runs the callbacks the network threads posted meanwhile.
            shadowOf(getMainLooper()).idle();
        }
        fail("Timed out");
    }

    /** Leaves the start screen's tab for another one, then lets the calls it sent answer. */
    static void leaveTab(MainActivity start) throws InterruptedException {
        start.findViewById(R.id.promote_view).performClick();
        // Running the pending transaction now removes the old fragment before its calls answer.
        start.getSupportFragmentManager().executePendingTransactions();
        // Casts RetrofitInstance's call factory to OkHttpClient to count its running calls; at
        // zero every answer has been posted, and the last idle delivers them.
        OkHttpClient client = (OkHttpClient) RetrofitInstance.getClient().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    /** Asks the app's server directly, as another member's app would. */
    static String api(String call, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("fenremex.api.url") + call).openConnection();
            // setDoOutput turns the request into a POST carrying the form as its body.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes());
            return new String(connection.getInputStream().readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A member's balances. */
    static String coins(String member) {
        String json = api("get_coin", "user_id=" + member);
        // Keeps the answer from the "data" key to its end, such as
        // "data":{"subscribe_coins":20,...}}, so tests compare only the balances.
        return json.substring(json.indexOf("\"data\""));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns and gives null when nothing
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }
}

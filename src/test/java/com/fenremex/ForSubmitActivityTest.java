/*
 * Opens ForSubmitActivity with the extras the promote screens pass and checks how it spends a
 * member's coins on the stub server. Member "A" starts with 20 coins of each kind, and the
 * expected strings count from that. coins() reads the balances from the server itself, so a test
 * sees what was really charged and not only what the screen shows.
 */
package com.fenremex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForSubmitActivityTest extends OnServer {

    @Test
    public void anEmptyOrZeroAmountToastsAndSendsNothing() throws Exception {
        ForSubmitActivity submit = open("1", "UCcookingclub000000002", "");
        // Waiting for the balance first means the screen has loaded before the clicks; type "1"
        // shows the subscriber balance.
        waitFor(() -> submit.balance.getText().toString().equals("Your coins for subscribers: 20"));
        submit.findViewById(R.id.submit_id).performClick();
        assertEquals("Please enter how many subscribers you want", toast());
        // "00" has digits but its value is zero, so it must be refused like an empty field.
        submit.amount.setText("00");
        submit.findViewById(R.id.submit_id).performClick();
        assertEquals("Please enter how many subscribers you want", toast());
        // Balances unchanged on the server show that neither refused click sent an order.
        assertEquals("\"data\":{\"subscribe_coins\":20,\"like_coins\":20,\"view_coins\":20}}", coins("A"));
    }

    @Test
    public void aCampaignIsChargedAndRefusedWhenCoinsAreShort() throws Exception {
        ForSubmitActivity submit = open("2", "cookAna0001", "Bread in ten minutes");
        assertEquals("Bread in ten minutes", ((TextView) submit.findViewById(R.id.title)).getText().toString());
        submit.amount.setText("5");
        submit.findViewById(R.id.submit_id).performClick();
        // 20 like coins minus the 5 asked for leaves 15.
        waitFor(() -> submit.balance.getText().toString().equals("Your coins for likes: 15"));
        assertEquals("Done: campaign 1 for 5 started", submit.answer.getText().toString());

        // 16 is one more than the 15 left, so the server refuses and the like balance stays at 15.
        submit.amount.setText("16");
        submit.findViewById(R.id.submit_id).performClick();
        waitFor(() -> submit.answer.getText().toString().equals("Not enough coins: you have 15, this needs 16"));
        assertEquals("\"data\":{\"subscribe_coins\":20,\"like_coins\":15,\"view_coins\":20}}", coins("A"));
    }

    /**
     * Builds the intent as the list and form screens send it, and ErrorPathTest reuses it for its
     * bodiless-answer case.
     */
    static ForSubmitActivity open(String type, String id, String name) {
        Intent intent = new Intent().putExtra("type", type).putExtra("video_id", id)
                .putExtra("video_name", name).putExtra("image_Url", "");
        return Robolectric.buildActivity(ForSubmitActivity.class, intent).setup().get();
    }
}

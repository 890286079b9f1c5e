/*
 * Drives SubscribeActivity and BuyCoinActivity through the billing client as the test runtime has
 * it: launching a flow only logs, under the tag "BillingClient", that billing is unavailable, and
 * nothing is charged. A paid purchase is given by calling onPurchasesUpdated with a Purchase built
 * from JSON. The server balances read through coins() then show exactly what was credited.
 */
package com.fenremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * The premium plans and the coin packs: the billing stand-in answers unpaid, and only a purchase
 * that the test itself makes is recorded and credited.
 */
public class PurchaseTest extends OnServer {

    @Test
    public void tabsSwitchPlansAndAPlanReachesBillingAndComesBackUnpaid() throws Exception {
        SubscribeActivity premium = Robolectric.setupActivity(SubscribeActivity.class);
        TextView subs = premium.findViewById(R.id.toolbar_sub_coin);
        // "$ 20" shows the subscriber balance has loaded before any tab is pressed.
        waitFor(() -> subs.getText().toString().equals("$ 20"));
        premium.findViewById(R.id.daily).performClick();
        // The daily tab hides the premium plan list.
        assertEquals(View.GONE, ((LinearLayout) premium.findViewById(R.id.premuim_li)).getVisibility());
        premium.findViewById(R.id.subs_one_day).performClick();
        premium.findViewById(R.id.premium).performClick();
        premium.findViewById(R.id._sub_two).performClick();
        // Each plan must start its own flow with its product id and the type "subs".
        assertTrue(billingLog().contains("launchBillingFlow com.fenremex.24.99 (subs): billing unavailable"));
        assertTrue(billingLog().contains("launchBillingFlow com.fenremex.1.99 (subs): billing unavailable"));
        // Unpaid flows leave every balance at 20.
        assertEquals("\"data\":{\"subscribe_coins\":20,\"like_coins\":20,\"view_coins\":20}}", coins("A"));
    }

    @Test
    public void aPaidPlanIsRecordedAndCreditsSubscribeCoins() throws Exception {
        SubscribeActivity premium = Robolectric.setupActivity(SubscribeActivity.class);
        // An OK result with one purchase is treated as paid: the 1.99 plan adds 200 subscribe
        // coins, so 20 becomes 220.
        premium.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(purchase("order-1", "com.fenremex.1.99")));
        TextView subs = premium.findViewById(R.id.toolbar_sub_coin);
        waitFor(() -> subs.getText().toString().equals("$ 220"));
        assertEquals("\"data\":{\"subscribe_coins\":220,\"like_coins\":20,\"view_coins\":20}}", coins("A"));
    }

    @Test
    public void aCoinPackReachesBillingAndAPaidOneCreditsItsKind() throws Exception {
        BuyCoinActivity buy = Robolectric.buildActivity(BuyCoinActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        TextView pack = buy.findViewById(R.id.pack_medium);
        // Type "2" makes the packs sell like coins.
        assertEquals("Buy 500 like coins", pack.getText().toString());
        pack.performClick();
        assertTrue(billingLog().contains("launchBillingFlow com.fenremex.coins.500 (inapp): billing unavailable"));

        // The 500 pack adds 500 like coins, 20 + 500 = 520, and leaves the other kinds at 20.
        buy.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(purchase("order-2", "com.fenremex.coins.500")));
        TextView likes = buy.findViewById(R.id.toolbar_like_coin);
        waitFor(() -> likes.getText().toString().equals("$ 520"));
        assertEquals("\"data\":{\"subscribe_coins\":20,\"like_coins\":520,\"view_coins\":20}}", coins("A"));
    }

    /**
     * The token is built from the order id so each purchase differs; the constructor parses the
     * JSON and can throw JSONException, hence throws Exception.
     */
    static Purchase purchase(String order, String sku) throws Exception {
        return new Purchase("{\"orderId\":\"" + order + "\",\"packageName\":\"com.fenremex\",\"productId\":\"" + sku
                + "\",\"purchaseToken\":\"token-" + order + "\"}", "signature");
    }

    /**
     * Joins every message under the tag, one per line, so contains searches all the flows a test
     * launched.
     */
    static String billingLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingClient")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }
}

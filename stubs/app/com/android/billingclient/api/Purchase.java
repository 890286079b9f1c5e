/*
 * Stand-in for Google Play Billing's Purchase (see BillingClient): the store's JSON receipt
 * (orderId, packageName, productId, purchaseToken) and its signature.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject receipt;

    /**
     * The signature is dropped; the library's Purchase keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        receipt = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() {
        return receipt.optString("orderId");
    }

    public String getPackageName() {
        return receipt.optString("packageName");
    }

    public String getSku() {
        return receipt.optString("productId");
    }

    public String getPurchaseToken() {
        return receipt.optString("purchaseToken");
    }
}

/*
 * Stand-in for the Google Play Billing library, which is not served here. Together with
 * BillingClient it plays a Play store that answers unpaid: no payment ever happens, and a
 * purchase goes through only when a test calls BillingClient.completePendingPurchase().
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it, read from its JSON ("productId", "purchaseToken").
 */
public class Purchase {

    private final JSONObject parsedJson;

    /** The stand-in store signs nothing: the signature is not kept. */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }

    @Override
    public String toString() {
        return "Purchase: " + parsedJson;
    }
}

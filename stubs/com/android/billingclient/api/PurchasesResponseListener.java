/*
 * Stand-in for the Google Play Billing library, which is not served here. Together with
 * BillingClient it plays a Play store that answers unpaid: no payment ever happens, and a
 * purchase goes through only when a test calls BillingClient.completePendingPurchase().
 */
package com.android.billingclient.api;

import java.util.List;

/** Receives the purchases the store holds for one product type. */
public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

/*
 * Stand-in for the Google Play Billing library, which is not served here. Together with
 * BillingClient it plays a Play store that answers unpaid: no payment ever happens, and a
 * purchase goes through only when a test calls BillingClient.completePendingPurchase().
 */
package com.android.billingclient.api;

/** Told when a connection to the store is set up or lost. */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

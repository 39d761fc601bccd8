/*
 * Wraps one Play Billing client for a product type and a product list: the public constructor
 * fixes these to the two subscription products, and the protected one lets a subclass choose
 * others. Control runs from the lifecycle onCreate, which starts the connection, to
 * onBillingSetupFinished, which queries product details and existing purchases. The details fill
 * skusWithSkuDetails and the stored prices, while the purchases set the subscribed flag. Results
 * of purchase flows come back through onPurchasesUpdated, which sets the flag and hands the list
 * to publish.
 */
package com.calbedor.document.filereader.inapp.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.calbedor.document.filereader.PageMultiDexApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The subscription billing client (monthly and trial). It connects when the first observed
 * lifecycle is created, then looks up its products (storing their prices) and the user's
 * purchases of them, launches purchase flows and publishes completed purchases in
 * {@link #purchases}. {@link BillingInAppClientLifecycle} does the same for the lifetime product.
 */
public class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener {

    private static final String TAG = "BillingLifecycle";

    /**
     * These ids must match products set up in the store; storePrice compares against them to
     * choose which preference to write.
     */
    public static final String SKU_MONTHLY = "document_reader_monthly";
    public static final String SKU_TRIAL = "document_reader_trial";

    /** Purchases completed through a purchase flow (of either billing client). */
    public final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();
    /** The subscription products by id, once the store has described them. */
    public final MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = new MutableLiveData<>();

    /**
     * Built with this object as the purchase listener, so every purchase result of this client
     * reaches onPurchasesUpdated.
     */
    private final BillingClient billingClient;
    private final String skuType;
    private final List<String> skus;
    /**
     * Set while a connection attempt is pending, so repeated onCreate calls start only one
     * attempt; both the setup-finished and the disconnect callbacks clear it.
     */
    private boolean connecting;
    /**
     * volatile because billing callbacks write it and other threads may read it; nothing in this
     * class resets it to false.
     */
    private volatile boolean subscribed;

    public BillingClientLifecycle(Application application) {
        this(application, BillingClient.SkuType.SUBS, Arrays.asList(SKU_MONTHLY, SKU_TRIAL));
    }

    protected BillingClientLifecycle(Application application, String skuType, List<String> skus) {
        this.skuType = skuType;
        this.skus = skus;
        // The billing library refuses to build a client without enablePendingPurchases.
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /** Connects to the store unless already connected or connecting. */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // After a disconnect both checks pass again, so the next observed onCreate reconnects.
        if (!billingClient.isReady() && !connecting) {
            connecting = true;
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Cleared before the result check, so a failed setup does not block a later attempt.
        connecting = false;
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Billing setup failed: " + billingResult.getResponseCode() + " "
                    + billingResult.getDebugMessage());
            return;
        }
        // Both queries need a ready client, so they start only after an OK setup.
        querySkuDetails();
        queryPurchases();
    }

    @Override
    public void onBillingServiceDisconnected() {
        connecting = false;
        Log.w(TAG, "Billing service disconnected");
    }

    /** True once the user's purchase of one of this client's products is known. */
    public boolean isSubscribed() {
        return subscribed;
    }

    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails) {
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Purchase flow not launched: " + result.getResponseCode() + " "
                    + result.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list) {
        // USER_CANCELED only logs; any other non-OK code, and also OK with a null list, falls
        // through to the warning branch.
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && list != null) {
            // The flag is set synchronously before the list is posted, so observers of purchases
            // already see isSubscribed as true for this client's products.
            noteSubscriptions(list);
            publish(list);
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "Purchase canceled by the user");
        } else {
            Log.w(TAG, "Purchase not completed: " + code + " " + billingResult.getDebugMessage());
        }
    }

    private void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skus)
                .setType(skuType)
                .build();
        // The callback posts its result with postValue, which delivers it to main-thread observers
        // whatever thread the callback runs on.
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                    || skuDetailsList == null) {
                Log.w(TAG, "Product details not found: " + billingResult.getDebugMessage());
                return;
            }
            // Keyed by product id; a product the store does not return is simply absent, so
            // observers must check each id.
            Map<String, SkuDetails> details = new HashMap<>();
            for (SkuDetails skuDetails : skuDetailsList) {
                details.put(skuDetails.getSku(), skuDetails);
                storePrice(skuDetails);
            }
            skusWithSkuDetails.postValue(details);
        });
    }

    private void queryPurchases() {
        // Queries only this client's own product type; purchases of the other type are seen by the
        // other client.
        billingClient.queryPurchasesAsync(skuType, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                noteSubscriptions(list);
            }
        });
    }

    private void noteSubscriptions(List<Purchase> list) {
        for (Purchase purchase : list) {
            // Any purchase of a listed product sets the flag; a list with none of them leaves it
            // unchanged.
            if (skus.contains(purchase.getSku())) {
                subscribed = true;
            }
        }
    }

    /** Keeps a product's price for the billing screen's texts. */
    protected void storePrice(SkuDetails skuDetails) {
        // Products other than these two ids are ignored; a subclass overrides this method for its
        // own product.
        if (SKU_MONTHLY.equals(skuDetails.getSku())) {
            PageMultiDexApplication.getPrefs().setMonthlyPrice(skuDetails.getPrice());
        } else if (SKU_TRIAL.equals(skuDetails.getSku())) {
            PageMultiDexApplication.getPrefs().setTrialPrice(skuDetails.getPrice());
        }
    }

    /** Publishes completed purchases to the billing screen. */
    protected void publish(List<Purchase> list) {
        // postValue keeps only the latest pending value, so two lists posted before observers run
        // deliver just the second.
        purchases.postValue(list);
    }
}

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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one-time (lifetime) billing client. It connects when the first observed lifecycle is
 * created, then looks up the lifetime product (storing its price) and whether the user owns it,
 * launches purchase flows, and hands completed purchases to the subscription client's
 * {@code purchases}, the one list the billing screen observes.
 */
public class BillingInAppClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener {

    private static final String TAG = "BillingInAppLifecycle";

    public static final String SKU_LIFETIME = "document_reader_lifetime";

    /** The lifetime product by id, once the store has described it. */
    public final MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = new MutableLiveData<>();

    private final BillingClient billingClient;
    private boolean connecting;
    private volatile boolean lifetimeOwned;

    public BillingInAppClientLifecycle(Application application) {
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /** Connects to the store unless already connected or connecting. */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        if (!billingClient.isReady() && !connecting) {
            connecting = true;
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        connecting = false;
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Billing setup failed: " + billingResult.getResponseCode() + " "
                    + billingResult.getDebugMessage());
            return;
        }
        querySkuDetails();
        queryPurchases();
    }

    @Override
    public void onBillingServiceDisconnected() {
        connecting = false;
        Log.w(TAG, "Billing service disconnected");
    }

    /** True once a lifetime purchase of the user is known. */
    public boolean isLifetimeOwned() {
        return lifetimeOwned;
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
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && list != null) {
            noteLifetime(list);
            PageMultiDexApplication.getInstance().getBillingClient().purchases.postValue(list);
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "Purchase canceled by the user");
        } else {
            Log.w(TAG, "Purchase not completed: " + code + " " + billingResult.getDebugMessage());
        }
    }

    private void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(SKU_LIFETIME))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                    || skuDetailsList == null) {
                Log.w(TAG, "Product details not found: " + billingResult.getDebugMessage());
                return;
            }
            Map<String, SkuDetails> details = new HashMap<>();
            for (SkuDetails skuDetails : skuDetailsList) {
                details.put(skuDetails.getSku(), skuDetails);
                if (SKU_LIFETIME.equals(skuDetails.getSku())) {
                    PageMultiDexApplication.getPrefs().setLifetimePrice(skuDetails.getPrice());
                }
            }
            skusWithSkuDetails.postValue(details);
        });
    }

    private void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                noteLifetime(list);
            }
        });
    }

    private void noteLifetime(List<Purchase> list) {
        for (Purchase purchase : list) {
            if (SKU_LIFETIME.equals(purchase.getSku())) {
                lifetimeOwned = true;
            }
        }
    }
}

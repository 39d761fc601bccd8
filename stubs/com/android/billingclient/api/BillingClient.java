/*
 * Stand-in for the Google Play Billing library, which is not served here. This class plays a
 * Play store that answers unpaid: it connects at once, describes every requested product without
 * a price, and records a purchase flow without taking any payment. The only way a purchase goes
 * through is a test calling completePendingPurchase(); resetStore() forgets every purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connection to the stand-in store. Every listener is called on the main thread, through a
 * post to the main looper.
 */
public class BillingClient {

    /** Response codes of {@link BillingResult}. */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    /** Product types. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    // The store's records, shared by every client in the process: purchases by product type and
    // the one flow waiting for payment.
    private static final Object STORE_LOCK = new Object();
    private static final Map<String, List<Purchase>> ownedPurchases = new HashMap<>();
    private static PendingPurchase pendingPurchase;
    private static int tokenCount;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int connectionState = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Connects; the listener hears OK on the main thread. */
    public void startConnection(BillingClientStateListener listener) {
        connectionState = CONNECTING;
        mainHandler.post(() -> {
            if (connectionState != CONNECTING) {
                // endConnection() came first.
                return;
            }
            connectionState = CONNECTED;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return connectionState == CONNECTED;
    }

    public void endConnection() {
        connectionState = DISCONNECTED;
    }

    /**
     * Answers OK with one {@link SkuDetails} of the requested type for every requested product;
     * the stand-in knows no prices, so each price is "".
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(skuDetails(sku, params.getSkuType()));
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /** Answers the purchases of that type the store has recorded (none unless a test made one). */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases;
        synchronized (STORE_LOCK) {
            List<Purchase> owned = ownedPurchases.get(skuType);
            purchases = owned == null ? new ArrayList<>() : new ArrayList<>(owned);
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /**
     * Records the product as waiting for payment (replacing any earlier waiting flow) and returns
     * OK. No payment happens: nothing more comes of it unless a test calls
     * {@link #completePendingPurchase()}.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        SkuDetails details = params.getSkuDetails();
        synchronized (STORE_LOCK) {
            pendingPurchase = new PendingPurchase(this, details.getSku(), details.getType());
        }
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Test hook, the only way a purchase goes through: the waiting flow is paid. The store records
     * a {@link Purchase} of its product with the token "token-&lt;n&gt;" and hands it, with OK, to
     * the {@link PurchasesUpdatedListener} of the client that launched the flow (on the main
     * thread). Returns that purchase, or null when no flow is waiting.
     */
    public static Purchase completePendingPurchase() {
        PendingPurchase pending;
        Purchase purchase;
        synchronized (STORE_LOCK) {
            pending = pendingPurchase;
            if (pending == null) {
                return null;
            }
            pendingPurchase = null;
            tokenCount++;
            purchase = purchase(pending.sku, "token-" + tokenCount);
            List<Purchase> owned = ownedPurchases.get(pending.skuType);
            if (owned == null) {
                owned = new ArrayList<>();
                ownedPurchases.put(pending.skuType, owned);
            }
            owned.add(purchase);
        }
        BillingClient client = pending.client;
        List<Purchase> delivered = new ArrayList<>();
        delivered.add(purchase);
        client.mainHandler.post(() -> client.purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.OK, ""), delivered));
        return purchase;
    }

    /** Test hook: the store forgets every recorded purchase and any waiting flow. */
    public static void resetStore() {
        synchronized (STORE_LOCK) {
            ownedPurchases.clear();
            pendingPurchase = null;
            tokenCount = 0;
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static SkuDetails skuDetails(String sku, String skuType) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", skuType);
            json.put("price", "");
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase purchase(String sku, String token) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("purchaseToken", token);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A launched flow waiting for payment. */
    private static final class PendingPurchase {
        final BillingClient client;
        final String sku;
        final String skuType;

        PendingPurchase(BillingClient client, String sku, String skuType) {
            this.client = client;
            this.sku = sku;
            this.skuType = skuType;
        }
    }

    /** Builds a {@link BillingClient}; a listener and pending-purchase support are required. */
    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }
}

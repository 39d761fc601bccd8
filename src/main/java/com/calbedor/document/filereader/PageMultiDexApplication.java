package com.calbedor.document.filereader;

import android.app.Application;

import com.calbedor.document.filereader.data.AppPreferences;
import com.calbedor.document.filereader.inapp.billing.BillingClientLifecycle;
import com.calbedor.document.filereader.inapp.billing.BillingInAppClientLifecycle;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The application object: holds the stored preferences, the in-memory VIP and purchase state,
 * the two billing clients (made on first use) and reads the remote config values the screens
 * need.
 */
public class PageMultiDexApplication extends Application {

    /** True once the remote config defaults are in place. */
    public static boolean appReady;
    /** The product the user chose last on the billing screen. */
    public static String selectedSku;
    /** True while a purchase flow runs, until the purchase is processed. */
    public static Boolean purchaseInProgress = Boolean.FALSE;

    private static PageMultiDexApplication instance;
    private static AppPreferences prefs;
    private static boolean vip;
    private static boolean appRunning;
    private static boolean adShowing;

    private boolean openFromOtherApp;
    private boolean openFromHome;
    private BillingClientLifecycle billingClient;
    private BillingInAppClientLifecycle inAppBillingClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // A new process starts with these values; setting them here keeps that true when the
        // class outlives an application object (as it does between tests).
        appReady = false;
        selectedSku = null;
        purchaseInProgress = Boolean.FALSE;
        vip = false;
        appRunning = false;
        adShowing = false;

        instance = this;
        prefs = new AppPreferences(this);
        FirebaseApp.initializeApp(this);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        appReady = true;
        prefs.setNewSession(true);
    }

    public static PageMultiDexApplication getInstance() {
        return instance;
    }

    public static AppPreferences getPrefs() {
        return prefs;
    }

    public static boolean isVip() {
        return vip;
    }

    public static void setVip(boolean value) {
        vip = value;
    }

    /** Ads are shown to users who are not VIP. */
    public static boolean shouldShowAds() {
        return !isVip();
    }

    public static void setAppRunning(boolean running) {
        appRunning = running;
    }

    public static void setAdShowing(boolean showing) {
        adShowing = showing;
    }

    /** Remote value "SUB_CASE". */
    public static long getSubCase() {
        return FirebaseRemoteConfig.getInstance().getLong("SUB_CASE");
    }

    /** Remote value "REMOVE_ADS_STATE". */
    public static long getRemoveAdsState() {
        return FirebaseRemoteConfig.getInstance().getLong("REMOVE_ADS_STATE");
    }

    /** Remote value "RUNNING_NOTIFICATION_MODE": 1 reopens the app, 2 opens its settings. */
    public static long getRunningNotificationMode() {
        return FirebaseRemoteConfig.getInstance().getLong("RUNNING_NOTIFICATION_MODE");
    }

    public void setOpenFromOtherApp(boolean value) {
        openFromOtherApp = value;
    }

    public void setOpenFromHome(boolean value) {
        openFromHome = value;
    }

    /** The subscription billing client, one per application. */
    public synchronized BillingClientLifecycle getBillingClient() {
        if (billingClient == null) {
            billingClient = new BillingClientLifecycle(this);
        }
        return billingClient;
    }

    /** The one-time (lifetime) billing client, one per application. */
    public synchronized BillingInAppClientLifecycle getInAppBillingClient() {
        if (inAppBillingClient == null) {
            inAppBillingClient = new BillingInAppClientLifecycle(this);
        }
        return inAppBillingClient;
    }
}

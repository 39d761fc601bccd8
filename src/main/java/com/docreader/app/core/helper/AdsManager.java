package com.docreader.app.core.helper;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network: there is no ad network in this project. Interstitials are never
 * ready, so {@link #showInterstitial} answers {@link AdsCallback#onAdFailed()} at once and callers
 * go on as if no ad was available; native and banner slots stay empty.
 */
public final class AdsManager {

    private static final String TAG = "AdsManager";

    private static AdsManager instance;

    /**
     * Result of an interstitial: closed after showing, or not shown at all.
     */
    public interface AdsCallback {

        void onAdClosed();

        void onAdFailed();
    }

    private AdsManager() {
    }

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * No native ads here: the container is left as it is (empty).
     */
    public void showNativeAd(Activity activity, ViewGroup container, String key) {
        Log.d(TAG, "no ad network: native slot " + key + " stays empty");
    }

    /**
     * No banner ads here: nothing is shown.
     */
    public void showBanner(Activity activity, String key) {
        Log.d(TAG, "no ad network: banner " + key + " not shown");
    }

    /**
     * No interstitial is ever ready, so the callback's {@code onAdFailed()} runs at once.
     */
    public void showInterstitial(AdsCallback callback, Activity activity) {
        Log.d(TAG, "no ad network: interstitial not shown");
        if (callback != null) {
            callback.onAdFailed();
        }
    }

    /**
     * Nothing to load without an ad network; only logs the request.
     */
    public void loadInterstitial(String adUnitId) {
        Log.d(TAG, "no ad network: interstitial " + adUnitId + " not loaded");
    }

    /**
     * Always false: no interstitial is ever loaded.
     */
    public boolean isReady() {
        return false;
    }
}

/*
 * Wraps one SharedPreferences file with typed getters and setters, one key constant per setting,
 * so callers never handle raw key strings. Each getter supplies its own default for a key that was
 * never written. Each setter writes through apply(), which updates the in-memory values at once,
 * saves to disk in the background and returns no result. The stored VIP flag also decides whether
 * the splash screen skips its ad.
 */
package com.calbedor.document.filereader.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The app's stored settings and counters, kept in the SharedPreferences file
 * "document_reader_prefs".
 */
public class AppPreferences {

    /**
     * Changing this name points every getter at a new, empty file, so all stored values would read
     * back as their defaults.
     */
    private static final String FILE_NAME = "document_reader_prefs";

    /**
     * These strings are what is stored on disk: renaming a key makes the value already saved under
     * the old one unreachable, and two constants with the same string would share one value.
     */
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_NEW_SESSION = "new_session";
    private static final String KEY_USER_PREDICT = "user_predict";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_LAST_OPEN_DATE = "last_open_date";
    private static final String KEY_DAILY_COUNTER = "daily_counter";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_UPGRADE_DISMISSED = "upgrade_dismissed";
    private static final String KEY_VIP = "vip";
    private static final String KEY_TRIAL_PRICE = "trial_price";
    private static final String KEY_LIFETIME_PRICE = "lifetime_price";
    private static final String KEY_MONTHLY_PRICE = "monthly_price";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_SHOW_INTERSTITIAL = "show_interstitial";
    private static final String KEY_SHOW_RATE = "show_rate";
    private static final String KEY_RATE_STARS = "rate_stars";
    private static final String KEY_READ_COUNT = "read_count";
    private static final String KEY_SPLASH_FLAG = "splash_flag";
    private static final String KEY_SPLASH_FINISHED = "splash_finished";
    private static final String KEY_STARTUP_COMPLETED = "startup_completed";
    private static final String KEY_LAUNCH_COMPLETED = "launch_completed";

    /**
     * Obtained from the application context, so holding this object does not keep an activity
     * alive.
     */
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install with nothing stored counts as a first launch until
        // setFirstLaunch(false) is written.
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean value) {
        // apply() is asynchronous: a read right after it already sees the new value, but the value
        // may not yet be on disk if the process dies at once.
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH, value).apply();
    }

    public boolean isNewSession() {
        // Reads false when never written; the application object writes true on each process
        // start.
        return prefs.getBoolean(KEY_NEW_SESSION, false);
    }

    public void setNewSession(boolean value) {
        prefs.edit().putBoolean(KEY_NEW_SESSION, value).apply();
    }

    public String getUserPredict() {
        // Returns an empty string rather than null when nothing is stored, as do the price and
        // last-open-date getters.
        return prefs.getString(KEY_USER_PREDICT, "");
    }

    public void setUserPredict(String value) {
        prefs.edit().putString(KEY_USER_PREDICT, value).apply();
    }

    public int getLaunchCount() {
        // Zero until first set; there is no increment method, so a caller reads this value and
        // writes back the new one.
        return prefs.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int value) {
        prefs.edit().putInt(KEY_LAUNCH_COUNT, value).apply();
    }

    public String getLastOpenDate() {
        return prefs.getString(KEY_LAST_OPEN_DATE, "");
    }

    public void setLastOpenDate(String value) {
        prefs.edit().putString(KEY_LAST_OPEN_DATE, value).apply();
    }

    public void setDailyCounter(int value) {
        prefs.edit().putInt(KEY_DAILY_COUNTER, value).apply();
    }

    public String getLanguage() {
        // Falls back to "en" when no language has been chosen.
        return prefs.getString(KEY_LANGUAGE, "en");
    }

    public void setLanguage(String value) {
        prefs.edit().putString(KEY_LANGUAGE, value).apply();
    }

    public boolean isUpgradeDismissed() {
        return prefs.getBoolean(KEY_UPGRADE_DISMISSED, false);
    }

    public void setUpgradeDismissed(boolean value) {
        prefs.edit().putBoolean(KEY_UPGRADE_DISMISSED, value).apply();
    }

    /** The stored VIP flag, written when a purchase completes. */
    public boolean isVip() {
        // Kept apart from the application object's in-memory VIP flag; this one survives a
        // restart.
        return prefs.getBoolean(KEY_VIP, false);
    }

    public void setVipFlag(boolean value) {
        prefs.edit().putBoolean(KEY_VIP, value).apply();
    }

    public String getTrialPrice() {
        return prefs.getString(KEY_TRIAL_PRICE, "");
    }

    public void setTrialPrice(String value) {
        prefs.edit().putString(KEY_TRIAL_PRICE, value).apply();
    }

    public String getLifetimePrice() {
        return prefs.getString(KEY_LIFETIME_PRICE, "");
    }

    public void setLifetimePrice(String value) {
        prefs.edit().putString(KEY_LIFETIME_PRICE, value).apply();
    }

    public String getMonthlyPrice() {
        return prefs.getString(KEY_MONTHLY_PRICE, "");
    }

    public void setMonthlyPrice(String value) {
        prefs.edit().putString(KEY_MONTHLY_PRICE, value).apply();
    }

    /** The stored country, or the default locale's country when none is stored. */
    public String getCountry() {
        // The fallback is evaluated on each call, so with nothing stored the result follows the
        // device's current locale, and it can be empty when that locale has no country.
        return prefs.getString(KEY_COUNTRY, Locale.getDefault().getCountry());
    }

    public boolean shouldShowInterstitial() {
        // True by default, so interstitials are allowed until false is stored.
        return prefs.getBoolean(KEY_SHOW_INTERSTITIAL, true);
    }

    public void setShowInterstitial(boolean value) {
        prefs.edit().putBoolean(KEY_SHOW_INTERSTITIAL, value).apply();
    }

    /** True until the user has rated or declined. */
    public boolean shouldShowRate() {
        return prefs.getBoolean(KEY_SHOW_RATE, true);
    }

    public void setShowRate(boolean value) {
        prefs.edit().putBoolean(KEY_SHOW_RATE, value).apply();
    }

    /**
     * Stored under its own key; no getter in this class reads it back.
     */
    public void setRateStars(int stars) {
        prefs.edit().putInt(KEY_RATE_STARS, stars).apply();
    }

    /** Number of documents opened, counted toward asking for a rating. */
    public long getReadCount() {
        // Stored as a long, so the key must only be written through setReadCount; the office
        // viewer raises it by one after each successful read.
        return prefs.getLong(KEY_READ_COUNT, 0L);
    }

    public void setReadCount(long value) {
        prefs.edit().putLong(KEY_READ_COUNT, value).apply();
    }

    public void setSplashFlag(boolean value) {
        prefs.edit().putBoolean(KEY_SPLASH_FLAG, value).apply();
    }

    public void setSplashFinished(boolean value) {
        prefs.edit().putBoolean(KEY_SPLASH_FINISHED, value).apply();
    }

    public void setStartupCompleted(boolean value) {
        prefs.edit().putBoolean(KEY_STARTUP_COMPLETED, value).apply();
    }

    public void setLaunchCompleted(boolean value) {
        prefs.edit().putBoolean(KEY_LAUNCH_COMPLETED, value).apply();
    }

    /** The splash screen shows no ad to VIP users. */
    public boolean shouldSkipSplashAds() {
        // Reads the stored flag, so a purchase recorded in an earlier run still skips the splash
        // ad.
        return isVip();
    }
}

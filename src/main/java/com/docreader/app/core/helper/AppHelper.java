/*
 * Static helpers that act on a Context or Activity passed in and keep no state of their own. The
 * stored language is pushed into both the caller's and the application's resources, so strings
 * loaded through either one follow it. The rating flow ties AppReviewDialog to the preferences,
 * Analytics and the store: a rating is saved and logged before the store opens, and the callback
 * is answered last. Sharing, links and the store page catch the failures of starting another app
 * and only log them or fall back.
 */
package com.docreader.app.core.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.data.AppPreferences;
import com.calbedor.document.filereader.ui.SplashActivity;
import com.calbedor.document.filereader.ui.dialog.AppReviewDialog;
import com.docreader.app.core.file.FileUtils;
import com.docreader.app.core.listener.DialogCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: stored language, dates, network state, links, restart, sharing a file and
 * the rating dialog.
 */
public final class AppHelper {

    private static final String TAG = "AppHelper";

    private AppHelper() {
    }

    /**
     * Applies the language stored in the preferences ("zh_TW" means Chinese, Taiwan) to the
     * given context's resources and to the application's resources.
     */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context ctx) {
        String code = PageMultiDexApplication.getPrefs().getLanguage();
        // A special case is needed because new Locale("zh_TW") would treat the whole string as a
        // language code; other codes such as "fr" are used as the language alone.
        Locale locale = "zh_TW".equals(code) ? new Locale("zh", "TW") : new Locale(code);
        // Setting the default makes formatDate and any other Locale.getDefault() user follow the
        // chosen language.
        Locale.setDefault(locale);

        updateLocale(ctx.getResources(), locale);
        Context app = ctx.getApplicationContext();
        // The application's resources are skipped when they belong to the same object as ctx, and
        // the null check covers contexts that have no application context.
        if (app != null && app != ctx) {
            updateLocale(app.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateLocale(Resources resources, Locale locale) {
        // The configuration is copied and changed, then applied through updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static String formatDate(Date date, String pattern) {
        // Builds a new formatter on each call in the default locale, which applyLanguage may have
        // changed.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * True when there is an active, connected network.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as having no network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the link in whatever app handles it; does nothing if none does.
     */
    public static void openLink(Context ctx, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(ctx instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app to open " + url, e);
        }
    }

    /**
     * Restarts the app from the splash screen in a fresh task.
     */
    public static void restart(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK drops the current task so the splash screen starts alone, and
        // finishAffinity also finishes this activity and the ones below it in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    /**
     * Offers the file to other apps through the app's FileProvider
     * ({@code <packageName>.provider}).
     */
    public static void shareFile(Activity activity, String path) {
        File file = new File(path);
        String mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(FileUtils.getExtension(path).toLowerCase(Locale.ROOT));
        if (mimeType == null) {
            mimeType = "*/*";
        }
        try {
            // FileProvider throws IllegalArgumentException for a file outside its configured
            // paths; the catch below only logs it.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType(mimeType);
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI it is given.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(send, "Share"));
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Log.w(TAG, "cannot share " + path, e);
        }
    }

    /**
     * Shows the rating dialog. Skipping logs {@code "rate_" + source} with success=false and
     * answers {@code onNegativeClick()}; rating stores the stars, stops further prompts, logs
     * success=true, opens the store page for 4 or 5 stars and answers {@code onPositiveClick()}.
     */
    public static void showRateDialog(final Activity activity, final String source, final DialogCallback callback) {
        new AppReviewDialog(activity, new AppReviewDialog.ReviewListener() {
            @Override
            public void onSkip() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("success", false);
                Analytics.logEvent("rate_" + source, bundle);
                callback.onNegativeClick();
            }

            @Override
            public void onRated(int stars, boolean openStore) {
                AppPreferences prefs = PageMultiDexApplication.getPrefs();
                // The preferences are written before the store opens, so the rating and the stop
                // on further prompts are kept even if opening the store fails.
                prefs.setShowRate(false);
                prefs.setRateStars(stars);
                Bundle bundle = new Bundle();
                bundle.putBoolean("success", true);
                Analytics.logEvent("rate_" + source, bundle);
                if (openStore) {
                    openStorePage(activity);
                }
                callback.onPositiveClick();
            }
        }).show();
    }

    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // Tries the market: scheme, which a store app handles; when no app does, it falls back
            // to the web page through openLink, which itself only logs a failure.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openLink(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}

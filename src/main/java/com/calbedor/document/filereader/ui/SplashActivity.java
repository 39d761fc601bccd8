/*
 * Splash screen that shows a loading message, resets a per-day counter, and runs a four-second
 * timer before moving to the main screen. During the timer, billing is attached as soon as the
 * application reports it is ready, or at the latest when the timer ends. When it ends, the timer
 * marks startup flags in preferences and may post an ongoing "running" notification chosen by the
 * application's notification mode. The timer is kept in a field so that a restart or onDestroy can
 * cancel it.
 */
package com.calbedor.document.filereader.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.ViewModelProviders;

import com.docreader.app.core.ui.BillingViewModel;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.helper.AppHelper;

import java.util.Date;

public class SplashActivity extends BaseActivity {
    // Set once the billing clients have been attached
    public boolean billingStarted = false;
    /**
     * Held so startSplashTimer and onDestroy can cancel a running timer.
     */
    public CountDownTimer countDownTimer;
    @BindView(R.id.tvLoading)
    public TextView tvLoading;

    /**
     * Registers both billing clients as lifecycle observers of this activity, then sets VIP from
     * the billing view model or the stored preference.
     */
    public final void setupBilling() {
        getLifecycle().addObserver(((PageMultiDexApplication) getApplication()).getBillingClient());
        getLifecycle().addObserver(((PageMultiDexApplication) getApplication()).getInAppBillingClient());
        // VIP is true when either an active subscription is reported or preferences already mark
        // the user VIP.
        PageMultiDexApplication.setVip(ViewModelProviders.of(this).get(BillingViewModel.class).isSubscribed() || PageMultiDexApplication.getPrefs().isVip());
    }

    public final void showRunningNotification(boolean openApp) {
        // By default a tap opens this app's system details page; openApp replaces that with a
        // relaunch of this screen.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        if (openApp) {
            intent = new Intent(this, SplashActivity.class);
            // New task plus clear task means the tap starts the app afresh from the splash screen
            // with an empty back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.calbedor.document.filereader.AppIsRunningChannel");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(getResources().getString(R.string.app_name) + " is running");
        builder.setContentText("Tap for mor information or to stop the app");
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(false);
        builder.setShowWhen(false);
        builder.setOngoing(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing channel keeps its own settings, so it is deleted and rebuilt on each
            // call for these settings to take effect.
            notificationManager.deleteNotificationChannel("com.calbedor.document.filereader.AppIsRunningChannel");
            NotificationChannel notificationChannel = new NotificationChannel("com.calbedor.document.filereader.AppIsRunningChannel", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id makes repeated calls replace one notification instead of adding more.
        notificationManager.notify(1001, builder.build());
    }

    public final void startSplashTimer() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // 4000 ms in total with ticks about every 1000 ms; billing starts on the first tick after
        // appReady turns true, or else in onFinish.
        this.countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long tick) {
                // Attach billing as soon as the app is ready
                if (PageMultiDexApplication.appReady && !SplashActivity.this.billingStarted) {
                    SplashActivity.this.billingStarted = true;
                    SplashActivity.this.setupBilling();
                }
            }

            @Override
            public void onFinish() {
                // Ensures setupBilling runs exactly once, even if appReady never turned true
                // during the ticks.
                if (!SplashActivity.this.billingStarted) {
                    SplashActivity.this.billingStarted = true;
                    SplashActivity.this.setupBilling();
                }
                PageMultiDexApplication.getPrefs().setSplashFinished(true);
                PageMultiDexApplication.getPrefs().setStartupCompleted(true);
                PageMultiDexApplication.getPrefs().setLaunchCompleted(true);
                // Mode 1 gives a notification that relaunches the app, mode 2 gives one that opens
                // app settings, and any other mode posts nothing.
                if (PageMultiDexApplication.getRunningNotificationMode() == 1) {
                    SplashActivity.this.showRunningNotification(true);
                } else if (PageMultiDexApplication.getRunningNotificationMode() == 2) {
                    SplashActivity.this.showRunningNotification(false);
                }
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        }.start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        PageMultiDexApplication.getPrefs().setSplashFlag(false);
        // The message differs depending on whether splash ads are to be skipped.
        if (PageMultiDexApplication.getPrefs().shouldSkipSplashAds()) {
            this.tvLoading.setText(getResources().getString(R.string.loading_please_wait));
        } else {
            this.tvLoading.setText(getResources().getString(R.string.text_loading_ads));
        }
        // Reset the daily counter on the first launch of a new day
        if (!PageMultiDexApplication.getPrefs().getLastOpenDate().equals(AppHelper.formatDate(new Date(), "dd/MM/yyyy"))) {
            PageMultiDexApplication.getPrefs().setLastOpenDate(AppHelper.formatDate(new Date(), "dd/MM/yyyy"));
            PageMultiDexApplication.getPrefs().setDailyCounter(0);
        }
        startSplashTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from starting MainActivity after this screen has been
        // destroyed.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }
}

/*
 * Robolectric tests of the purchase screen, the splash screen and the ongoing "is running"
 * notification. Each test clears shared state in setUp, builds a real activity with setup(), and
 * drives it with static helpers from TestSupport. It then checks views, stored preferences,
 * BillingClient purchases, toasts, logs and notifications. A product tap leaves its purchase
 * pending, so the tests check the unpaid state before completePendingPurchase finishes one.
 */
package com.calbedor.document.filereader;

import static org.junit.Assert.*;
import static com.calbedor.document.filereader.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.calbedor.document.filereader.data.AppPreferences;
import com.calbedor.document.filereader.inapp.billing.BillingClientLifecycle;
import com.calbedor.document.filereader.inapp.billing.BillingInAppClientLifecycle;
import com.calbedor.document.filereader.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private AppPreferences prefs;

    /** androidx's shared view-model factory must not keep an earlier test's application. */
    @Before
    public void setUp() throws Exception {
        // If the private field is absent, getDeclaredField throws and every test fails in setUp.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        BillingClient.resetStore();
        prefs = PageMultiDexApplication.getPrefs();
    }

    private static BillingActivity billing() {
        return Robolectric.buildActivity(BillingActivity.class).setup().get();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /**
     * Checks one BILLING_LAYOUT value: which of the two move images is visible, and which drawable
     * the trial button's background came from.
     */
    private static void layout(long value, boolean lifetimeFirst, int trialBackground) {
        remote("BILLING_LAYOUT", value);
        BillingActivity a = billing();
        assertEquals(lifetimeFirst, a.ivMoveLifetime.getVisibility() == View.VISIBLE);
        assertEquals(!lifetimeFirst, a.ivMove.getVisibility() == View.VISIBLE);
        assertEquals(trialBackground, shadowOf(a.btnTrial3Days.getBackground()).getCreatedFromResId());
    }

    @Test
    public void layoutFollowsBillingLayout() {
        // Value 1 puts lifetime first with bg_color_03 on the trial button. Value 0 shows the
        // other image with bg_color_01.
        layout(1, true, R.drawable.bg_color_03);
        layout(0, false, R.drawable.bg_color_01);
    }

    @Test
    public void remoteTextsAndStoredPricesFillTheScreen() {
        prefs.setTrialPrice("$1");
        prefs.setLifetimePrice("$2");
        prefs.setMonthlyPrice("$3");
        // The prices are stored first. Each #### in the remote texts should show a stored price:
        // "Then ####" with trial price $1 becomes "Then $1".
        remote("BILLING_DESC_01", "Remote page", "BILLING_TITLE", "<b>Title</b>", "BILLING_SUBTITLE", "Then ####",
                "SUBTITLE_BILLING_LIFETIME", "Once ####", "SUBTITLE_BILLING_MONTHLY", "#### a month",
                "POLICY_DESC", "Renews at ####");
        BillingActivity a = billing();
        // Four pages, the first showing the remote BILLING_DESC_01 text. After 5000 ms the slider
        // should be on page 1, showing the built-in second description.
        assertEquals(4, a.sliderView.getSliderAdapter().getCount());
        assertEquals("Remote page", text(a.sliderView.findViewById(R.id.tvSliderDesc)));
        idle(5000);
        assertEquals(1, a.sliderView.getCurrentPagePosition());
        assertEquals(a.getString(R.string.billing_desc_02), text(a.sliderView.findViewById(R.id.tvSliderDesc)));
        assertEquals("Title", text(a.tvBillingTitle));
        assertEquals("Then $1", text(a.tvBillingSubtitle2));
        assertEquals("Once $2", text(a.tvSubtitleBillingLifetime));
        assertEquals("$3 a month", text(a.tvSubtitleBillingMonthly));
        assertEquals("Renews at $1", text(a.tvPolicyDesc));
        tap(a.btnLoadMore);
        assertEquals(View.GONE, a.btnLoadMore.getVisibility());
        assertEquals(100, a.tvPolicyDesc.getMaxLines());
    }

    @Test
    public void closeCountsDownThenBackAndCloseOpenMain() {
        BillingActivity a = billing();
        // The close label is a number that drops by one each second. Until it ends, the close
        // button is disabled, and neither a tap nor Back opens anything.
        int first = Integer.parseInt(text(a.tvClose));
        idle(1000);
        assertEquals(first - 1, Integer.parseInt(text(a.tvClose)));
        assertFalse(a.btnClose.isEnabled());
        tap(a.btnClose);
        a.onBackPressed();
        assertNull(next(a));
        // Together with the earlier 1000 ms, this runs out the countdown: the close icon shows and
        // the countdown layout is hidden. After that, Back and the close button each open
        // MainActivity.
        idle(3100);
        assertEquals(View.VISIBLE, a.ivClose.getVisibility());
        assertEquals(View.INVISIBLE, a.rvCloseLayout.getVisibility());
        a.onBackPressed();
        opened(a, MainActivity.class);
        tap(a.btnClose);
        opened(a, MainActivity.class);
        assertFalse(prefs.shouldShowInterstitial());
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("count_interstitial_ads_billing"));
    }

    /** Taps a product; the stand-in takes no payment. */
    private static void buyUnpaid(BillingActivity a, View button, String sku) {
        // Each product tap stores its SKU as selected. A second later no activity has opened, and
        // VIP is set neither in memory nor in preferences.
        tap(button);
        assertEquals(sku, PageMultiDexApplication.selectedSku);
        idle(1000);
        assertNull(next(a));
        assertFalse(PageMultiDexApplication.isVip() || PageMultiDexApplication.getPrefs().isVip());
    }

    private void completeAndExpectVip(BillingActivity a, String sku, String predict) {
        assertEquals(sku, BillingClient.completePendingPurchase().getSku());
        idle(1000);
        assertEquals(a.getString(R.string.you_are_the_vip), ShadowToast.getTextOfLatestToast());
        assertTrue(PageMultiDexApplication.isVip() && prefs.isVip());
        // The user-predict value is "vip" in the lifetime test and "convert" when it was "free"
        // before the purchase.
        assertEquals(predict, prefs.getUserPredict());
        assertFalse(PageMultiDexApplication.purchaseInProgress);
        opened(a, MainActivity.class);
    }

    @Test
    public void productsStartFlowsAndOnlyAPaidOneMakesVip() {
        BillingActivity a = billing();
        buyUnpaid(a, a.btnBuyMonthly, BillingClientLifecycle.SKU_MONTHLY);
        buyUnpaid(a, a.btnTrial3Days, BillingClientLifecycle.SKU_TRIAL);
        buyUnpaid(a, a.btnLifetime, BillingInAppClientLifecycle.SKU_LIFETIME);
        // After three unpaid taps a purchase is still in progress. The pending purchase completed
        // next is for lifetime, the product tapped last.
        assertTrue(PageMultiDexApplication.purchaseInProgress);
        completeAndExpectVip(a, BillingInAppClientLifecycle.SKU_LIFETIME, "vip");
    }

    @Test
    public void paidSubscriptionConvertsAndSplashSeesIt() {
        prefs.setUserPredict("free");
        BillingActivity a = billing();
        buyUnpaid(a, a.btnBuyMonthly, BillingClientLifecycle.SKU_MONTHLY);
        completeAndExpectVip(a, BillingClientLifecycle.SKU_MONTHLY, "convert");
        // VIP is cleared in memory and in the stored flag. The splash screen still ends with VIP
        // set, so it takes VIP from the completed subscription, not from either flag.
        PageMultiDexApplication.setVip(false);
        prefs.setVipFlag(false);
        splash();
        assertTrue(PageMultiDexApplication.isVip());
    }

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void splashAttachesBillingResetsDayStoresFlagsAndOpensMain() {
        // Reads the document_reader_prefs file directly to see the stored keys themselves.
        SharedPreferences raw = RuntimeEnvironment.getApplication().getSharedPreferences("document_reader_prefs", Context.MODE_PRIVATE);
        // An old last-open date starts a new day: the splash stores today's date as dd/MM/yyyy,
        // resets daily_counter from 7 to 0 and clears both stored prices.
        prefs.setLastOpenDate("01/01/2000");
        prefs.setDailyCounter(7);
        prefs.setTrialPrice("$1");
        prefs.setLifetimePrice("$2");
        prefs.setVipFlag(true);
        SplashActivity s = splash();
        assertTrue(PageMultiDexApplication.isVip());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), prefs.getLastOpenDate());
        assertEquals(0, raw.getInt("daily_counter", -1));
        assertEquals("", prefs.getTrialPrice() + prefs.getLifetimePrice());
        // After 4000 ms, all three startup flags are stored, no notification is posted, and
        // MainActivity opens. A second splash on the same day leaves the counter at 3.
        idle(4000);
        assertTrue(raw.getBoolean("splash_finished", false) && raw.getBoolean("startup_completed", false)
                && raw.getBoolean("launch_completed", false));
        assertTrue(notices(s).getAllNotifications().isEmpty());
        opened(s, MainActivity.class);
        prefs.setDailyCounter(3);
        splash();
        assertEquals(3, raw.getInt("daily_counter", -1));
    }

    private static ShadowNotificationManager notices(Activity a) {
        return shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Intent notificationTap(long mode) {
        // In both modes the app posts ongoing notification 1001, titled with the app name plus "
        // is running". Only the intent behind a tap differs.
        remote("RUNNING_NOTIFICATION_MODE", mode);
        SplashActivity s = splash();
        idle(4000);
        opened(s, MainActivity.class);
        Notification n = notices(s).getNotification(1001);
        assertEquals(s.getString(R.string.app_name) + " is running", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void runningNotificationReopensAppOrOpensSettings() {
        Intent reopen = notificationTap(1);
        assertFalse(PageMultiDexApplication.isVip());
        // Mode 1 starts again from the splash screen in a fresh task. Mode 2 opens this package's
        // system details settings page.
        assertEquals(SplashActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, reopen.getFlags());
        Intent settings = notificationTap(2);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.calbedor.document.filereader", settings.getDataString());
    }
}

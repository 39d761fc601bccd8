/*
 * Covers the settings screen, the language picker and the rating dialog. SettingActivity's premium
 * row depends on the VIP flag, its share, policy and contact rows start intents, and its review
 * row opens AppReviewDialog, whose outcome lands in the "document_reader_prefs" preferences and in
 * log lines under the Analytics tag. LanguageActivity lists 19 languages; picking one stores it,
 * sets the default locale and restarts from SplashActivity with a cleared task. A language changed
 * while SettingActivity or MainActivity is paused is acted on when it resumes.
 */
package com.calbedor.document.filereader;

import static com.calbedor.document.filereader.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.document.filereader.ui.*;
import com.calbedor.document.filereader.ui.dialog.AppReviewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Reads the saved star count straight from preferences; -1 means no rating was ever stored.
     */
    private static int stars(Activity a) {
        return a.getSharedPreferences("document_reader_prefs", Context.MODE_PRIVATE).getInt("rate_stars", -1);
    }

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * ShadowLog keeps every line of the test, so contains checks also see ratings logged earlier
     * in the same test.
     */
    private static String logs() {
        return ShadowLog.getLogsForTag("Analytics").toString();
    }

    @Test
    public void premiumRowDependsOnVip() {
        // Without VIP the row invites an upgrade and opens billing; with VIP it starts nothing and
        // only toasts.
        SettingActivity a = settings();
        assertEquals(a.getString(R.string.upgrade_to_premium), a.tvPremiumTitle.getText().toString());
        tap(a.btnPremium);
        opened(a, BillingActivity.class);

        // A new activity is built so the title reflects the changed flag.
        PageMultiDexApplication.setVip(true);
        a = settings();
        assertEquals(a.getString(R.string.you_are_vip), a.tvPremiumTitle.getText().toString());
        tap(a.btnPremium);
        assertNull(next(a));
        assertEquals(a.getString(R.string.you_are_the_vip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareLinksAndLanguage() {
        SettingActivity a = settings();
        tap(a.btnShareApp);
        // The share row wraps a SEND carrying this package's store link in a chooser.
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        // Policy and contact each start an intent whose data string is the matching string
        // resource.
        tap(a.btnPrivacyPolicy);
        assertEquals(a.getString(R.string.link_policy), next(a).getDataString());
        tap(a.btnContact);
        assertEquals(a.getString(R.string.email_feedback), next(a).getDataString());
        tap(a.btnLanguage);
        opened(a, LanguageActivity.class);
    }

    /** Rates with the given stars through the settings row, or skips when stars is 0. */
    private static SettingActivity review(int stars) {
        SettingActivity a = settings();
        // Stars are set on the bar before a button is clicked, and either button must close the
        // dialog.
        tap(a.btnAppReview);
        AppReviewDialog d = (AppReviewDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) d.findViewById(R.id.ratingBar)).setRating(stars);
        d.findViewById(stars == 0 ? R.id.btnSkip : R.id.btnRate).performClick();
        assertFalse(d.isShowing());
        return a;
    }

    @Test
    public void ratingStoresStarsAndHighRatingOpensStore() {
        // Five stars turn the prompt off, save 5, log success and rate_5_setting, and open the
        // store page by market URI.
        SettingActivity a = review(5);
        assertFalse(PageMultiDexApplication.getPrefs().shouldShowRate());
        assertEquals(5, stars(a));
        assertTrue(logs().contains("rate_setting {success=true}") && logs().contains("rate_5_setting"));
        assertEquals("market://details?id=" + a.getPackageName(), next(a).getDataString());

        // Three stars are still saved and logged, but nothing is started, so 5 opens the store and
        // 3 does not.
        a = review(3);
        assertEquals(3, stars(a));
        assertTrue(logs().contains("rate_3_setting"));
        assertNull(next(a));
    }

    @Test
    public void skippingReviewChangesNothing() {
        // Zero means skip: the prompt stays on, no stars are stored and a failure is logged.
        SettingActivity a = review(0);
        assertTrue(PageMultiDexApplication.getPrefs().shouldShowRate());
        assertEquals(-1, stars(a));
        assertTrue(logs().contains("rate_setting {success=false}"));
        assertNull(next(a));
    }

    private static RecyclerView languages(LanguageActivity a) {
        // The 20000 px height makes every row bound at once, since RecyclerView creates children
        // only for rows in view.
        return layout(a.rvLanguage, 1080, 20000);
    }

    private static int id(Activity a, String name, String type) {
        // Resolves a resource by name so the expected lists can be written as plain names.
        return a.getResources().getIdentifier(name, type, a.getPackageName());
    }

    @Test
    public void languageListInCodeOrderWithFlags() {
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Compared in order: name string and flag suffix at each index, e.g. row 0 english with
        // ic_flag_en, row 18 taiwan with ic_flag_tw.
        String[] names = ("english canada denmark germany greece spanish finland french indonesian italy japanese"
                + " korean malaysia netherlands portuguese sweden turkish vietnamese taiwan").split(" ");
        String[] flags = "en ca da de el es fi fr in it ja ko ms nl pt_rpt sv tr vi tw".split(" ");
        RecyclerView rv = languages(a);
        assertEquals(19, rv.getAdapter().getItemCount());
        // A child count equal to the item count shows every row was laid out, so the index access
        // below is valid.
        assertEquals(19, rv.getChildCount());
        for (int i = 0; i < 19; i++) {
            View row = rv.getChildAt(i);
            assertEquals(a.getString(id(a, names[i], "string")), ((TextView) row.findViewById(R.id.tvLanguageName)).getText().toString());
            ImageView flag = row.findViewById(R.id.ivFlag);
            assertEquals(id(a, "ic_flag_" + flags[i], "drawable"), shadowOf(flag.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void pickingLanguageStoresAppliesAndRestarts() {
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Row 18, the last, is Taiwan, stored as zh_TW and applied as Locale.TAIWAN.
        languages(a).getChildAt(18).performClick();
        assertEquals("zh_TW", PageMultiDexApplication.getPrefs().getLanguage());
        assertEquals(Locale.TAIWAN, Locale.getDefault());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opened(a, SplashActivity.class).getFlags());
        assertTrue(a.isFinishing());
        // A newly built settings screen picks up zh-TW from the stored language.
        assertEquals("zh-TW", settings().getResources().getConfiguration().getLocales().get(0).toLanguageTag());
    }

    @Test
    public void changedLanguageRestartsSettingsAndIsReappliedByMain() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        // An unchanged language starts nothing on resume; after fr is stored, the next resume
        // restarts from the splash.
        c.pause().resume();
        assertNull(next(c.get()));
        PageMultiDexApplication.getPrefs().setLanguage("fr");
        c.pause().resume();
        opened(c.get(), SplashActivity.class);

        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
        // Main applies the new language in place instead: after resume its resources and the
        // default locale are both de.
        PageMultiDexApplication.getPrefs().setLanguage("de");
        m.pause().resume();
        assertEquals("de", m.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", Locale.getDefault().getLanguage());
    }
}

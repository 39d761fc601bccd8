/*
 * Settings screen that leads to language choice, the premium purchase, the privacy policy, a
 * contact link, app sharing and an in-app rating dialog. Each button's click handler only installs
 * a ripple-complete listener on that button, so the actual action runs from the listener after the
 * ripple animation ends. The language read in onCreate is compared with the stored one in
 * onResume, and any difference restarts the app. The application's VIP state decides both the
 * premium row's title and what tapping that row does.
 */
package com.calbedor.document.filereader.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;
import com.calbedor.document.filereader.ui.dialog.AppReviewDialog;

import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.helper.Analytics;
import com.docreader.app.core.helper.AppHelper;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.btnBack)
    public RippleView btnBack;
    @BindView(R.id.btnShareApp)
    public RippleView btnShareApp;
    @BindView(R.id.tvPremiumTitle)
    public TextView tvPremiumTitle;
    @BindView(R.id.btnPremium)
    public RippleView btnPremium;
    @BindView(R.id.btnLanguage)
    public RippleView btnLanguage;
    @BindView(R.id.btnPrivacyPolicy)
    public RippleView btnPrivacyPolicy;
    @BindView(R.id.btnContact)
    public RippleView btnContact;
    @BindView(R.id.btnAppReview)
    public RippleView btnAppReview;
    /**
     * Language code seen at creation; "en" holds only until loadCurrentLanguage overwrites it in
     * onCreate.
     */
    public String currentLanguage = "en";

    /**
     * Shows the rating dialog, logs the result, and may send the user to the store listing.
     */
    class AppReviewRippleListener implements RippleView.OnRippleCompleteListener {
        @Override
        public void onComplete(RippleView rippleView) {
            new AppReviewDialog(SettingActivity.this, new AppReviewDialog.ReviewListener() {
                @Override
                public void onSkip() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", false);
                    Analytics.logEvent("rate_setting", bundle);
                }

                @Override
                public void onRated(int stars, boolean openStore) {
                    // A rating stops later rating prompts and stores the chosen star count.
                    PageMultiDexApplication.getPrefs().setShowRate(false);
                    PageMultiDexApplication.getPrefs().setRateStars(stars);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", true);
                    Analytics.logEvent("rate_setting", bundle);
                    // Any value other than 1 to 4 falls into the last branch, so 0 or 6 would be
                    // logged as a five-star rating.
                    if (stars == 1) {
                        Analytics.logEvent("rate_1_setting");
                    } else if (stars == 2) {
                        Analytics.logEvent("rate_2_setting");
                    } else if (stars == 3) {
                        Analytics.logEvent("rate_3_setting");
                    } else if (stars == 4) {
                        Analytics.logEvent("rate_4_setting");
                    } else {
                        Analytics.logEvent("rate_5_setting");
                    }
                    if (openStore) {
                        // Open the store app, falling back to the web page
                        try {
                            // startActivity throws when no app handles the market scheme; the
                            // catch then opens the same listing as a web page.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.calbedor.document.filereader"));
                            SettingActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calbedor.document.filereader"));
                            SettingActivity.this.startActivity(intent2);
                        }
                    }
                }
            }).show();
        }
    }

    /**
     * Must run before onResume compares this field, which onCreate ensures.
     */
    public final void loadCurrentLanguage() {
        this.currentLanguage = PageMultiDexApplication.getPrefs().getLanguage();
    }

    @OnClick
    public void btnAppReviewClicked() {
        // Each click replaces the listener with a new instance, so a completed ripple opens one
        // dialog.
        this.btnAppReview.setOnRippleCompleteListener(new AppReviewRippleListener());
    }

    @OnClick
    public void btnBackClicked() {
        this.btnBack.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                SettingActivity.this.onBackPressed();
            }
        });
    }

    @OnClick
    public void btnContactClicked() {
        this.btnContact.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The feedback string resource is passed to AppHelper.openLink unchanged.
                AppHelper.openLink(SettingActivity.this, SettingActivity.this.getString(R.string.email_feedback));
            }
        });
    }

    @OnClick
    public void btnLanguageClicked() {
        this.btnLanguage.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The chosen language is not read back here; onResume picks it up when this screen
                // returns.
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, LanguageActivity.class));
            }
        });
    }

    @OnClick
    public void btnPremiumClicked() {
        this.btnPremium.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // VIP users get a short toast and never reach the billing screen.
                if (PageMultiDexApplication.isVip()) {
                    Toast.makeText(SettingActivity.this, SettingActivity.this.getResources().getString(R.string.you_are_the_vip), Toast.LENGTH_SHORT).show();
                    return;
                }
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, BillingActivity.class));
            }
        });
    }

    @OnClick
    public void btnPrivacyPolicyClicked() {
        this.btnPrivacyPolicy.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AppHelper.openLink(SettingActivity.this, SettingActivity.this.getString(R.string.link_policy));
            }
        });
    }

    @OnClick
    public void btnShareAppClicked() {
        this.btnShareApp.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Plain text carrying the store link; the chooser asks the user for a target app
                // on every share.
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.calbedor.document.filereader");
                SettingActivity.this.startActivity(Intent.createChooser(intent, "Share"));
            }
        });
    }

    /**
     * Called only from onCreate in this class, so the title shows the VIP state as it was when the
     * screen was created.
     */
    public final void updatePremiumTitle() {
        if (PageMultiDexApplication.isVip()) {
            this.tvPremiumTitle.setText(getResources().getString(R.string.you_are_vip));
        } else {
            this.tvPremiumTitle.setText(getResources().getString(R.string.upgrade_to_premium));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Both calls come after ButterKnife.bind, because updatePremiumTitle writes to
        // tvPremiumTitle, which bind fills.
        updatePremiumTitle();
        loadCurrentLanguage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The language may have been changed in LanguageActivity
        if (!this.currentLanguage.equals(PageMultiDexApplication.getPrefs().getLanguage())) {
            AppHelper.restart(this);
        }
    }
}

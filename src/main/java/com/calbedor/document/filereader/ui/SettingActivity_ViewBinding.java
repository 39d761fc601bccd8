package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;

import e.b.b;
import e.b.c_2;

/**
 * Binds SettingActivity's seven buttons and premium title. Each click goes to the activity method
 * named in the quoted text.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * One stored view per click handler bound in the constructor.
     */
    public View viewBtnBack;
    public View viewBtnPremium;
    public View viewBtnPrivacyPolicy;
    public View viewBtnAppReview;
    public View viewBtnShareApp;
    public View viewBtnContact;
    public View viewBtnLanguage;

    /**
     * All ids are looked up under the given root view, which must contain every one of them.
     */
    public SettingActivity_ViewBinding(SettingActivity settingActivity, View view) {
        // The quoted text names the activity field and its handler. Keep both in step with the
        // activity when renaming.
        View button = c_2.b(view, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
        settingActivity.btnBack = c_2.a(button, R.id.btnBack, "field 'btnBack'", RippleView.class);
        this.viewBtnBack = button;
        // Forwards to btnBackClicked, which installs the ripple listener that actually goes back.
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                settingActivity.btnBackClicked();
            }
        });
        button = c_2.b(view, R.id.btnPremium, "field 'btnPremium' and method 'btnPremiumClicked'");
        settingActivity.btnPremium = c_2.a(button, R.id.btnPremium, "field 'btnPremium'", RippleView.class);
        this.viewBtnPremium = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                settingActivity.btnPremiumClicked();
            }
        });
        // tvPremiumTitle has no handler, so no view is stored for it. updatePremiumTitle needs it
        // set before it runs.
        settingActivity.tvPremiumTitle = c_2.c(view, R.id.tvPremiumTitle, "field 'tvPremiumTitle'", TextView.class);
        button = c_2.b(view, R.id.btnPrivacyPolicy, "field 'btnPrivacyPolicy' and method 'btnPrivacyPolicyClicked'");
        settingActivity.btnPrivacyPolicy = c_2.a(button, R.id.btnPrivacyPolicy, "field 'btnPrivacyPolicy'", RippleView.class);
        this.viewBtnPrivacyPolicy = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                settingActivity.btnPrivacyPolicyClicked();
            }
        });
        button = c_2.b(view, R.id.btnAppReview, "field 'btnAppReview' and method 'btnAppReviewClicked'");
        settingActivity.btnAppReview = c_2.a(button, R.id.btnAppReview, "field 'btnAppReview'", RippleView.class);
        this.viewBtnAppReview = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                settingActivity.btnAppReviewClicked();
            }
        });
        button = c_2.b(view, R.id.btnShareApp, "field 'btnShareApp' and method 'btnShareAppClicked'");
        settingActivity.btnShareApp = c_2.a(button, R.id.btnShareApp, "field 'btnShareApp'", RippleView.class);
        this.viewBtnShareApp = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                settingActivity.btnShareAppClicked();
            }
        });
        button = c_2.b(view, R.id.btnContact, "field 'btnContact' and method 'btnContactClicked'");
        settingActivity.btnContact = c_2.a(button, R.id.btnContact, "field 'btnContact'", RippleView.class);
        this.viewBtnContact = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                settingActivity.btnContactClicked();
            }
        });
        button = c_2.b(view, R.id.btnLanguage, "field 'btnLanguage' and method 'btnLanguageClicked'");
        settingActivity.btnLanguage = c_2.a(button, R.id.btnLanguage, "field 'btnLanguage'", RippleView.class);
        this.viewBtnLanguage = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                settingActivity.btnLanguageClicked();
            }
        });
    }
}

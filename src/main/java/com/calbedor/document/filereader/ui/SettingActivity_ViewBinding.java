/*
 * Binds the settings screen's seven buttons and its premium title into the activity and sends each
 * button's tap to the matching handler, then undoes this in unbind. Each button is looked up once,
 * stored on the activity cast to RippleView, kept here as a plain View and given a debouncing
 * click listener. The handlers that are called only install ripple listeners, so the visible
 * action happens after the ripple completes. unbind clears the activity's fields and detaches
 * every listener, and it throws if it is called a second time.
 */
package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; its null value marks bindings that are already cleared.
     */
    private SettingActivity target;

    /**
     * Plain views kept solely so unbind can detach their click listeners.
     */
    public View viewBtnBack;
    public View viewBtnPremium;
    public View viewBtnPrivacyPolicy;
    public View viewBtnAppReview;
    public View viewBtnShareApp;
    public View viewBtnContact;
    public View viewBtnLanguage;

    public SettingActivity_ViewBinding(SettingActivity settingActivity, View view) {
        this.target = settingActivity;
        // findRequiredView throws if btnBack is missing, and castView throws if it is not a
        // RippleView; the quoted text names the field in the error.
        View button = Utils.findRequiredView(view, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
        settingActivity.btnBack = Utils.castView(button, R.id.btnBack, "field 'btnBack'", RippleView.class);
        this.viewBtnBack = button;
        // Debouncing filters out rapid repeat taps before they reach the handler.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.btnBackClicked();
            }
        });
        button = Utils.findRequiredView(view, R.id.btnPremium, "field 'btnPremium' and method 'btnPremiumClicked'");
        settingActivity.btnPremium = Utils.castView(button, R.id.btnPremium, "field 'btnPremium'", RippleView.class);
        this.viewBtnPremium = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.btnPremiumClicked();
            }
        });
        // The title is a plain lookup, with no listener and no View kept here.
        settingActivity.tvPremiumTitle = Utils.findRequiredViewAsType(view, R.id.tvPremiumTitle, "field 'tvPremiumTitle'", TextView.class);
        button = Utils.findRequiredView(view, R.id.btnPrivacyPolicy, "field 'btnPrivacyPolicy' and method 'btnPrivacyPolicyClicked'");
        settingActivity.btnPrivacyPolicy = Utils.castView(button, R.id.btnPrivacyPolicy, "field 'btnPrivacyPolicy'", RippleView.class);
        this.viewBtnPrivacyPolicy = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.btnPrivacyPolicyClicked();
            }
        });
        button = Utils.findRequiredView(view, R.id.btnAppReview, "field 'btnAppReview' and method 'btnAppReviewClicked'");
        settingActivity.btnAppReview = Utils.castView(button, R.id.btnAppReview, "field 'btnAppReview'", RippleView.class);
        this.viewBtnAppReview = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.btnAppReviewClicked();
            }
        });
        button = Utils.findRequiredView(view, R.id.btnShareApp, "field 'btnShareApp' and method 'btnShareAppClicked'");
        settingActivity.btnShareApp = Utils.castView(button, R.id.btnShareApp, "field 'btnShareApp'", RippleView.class);
        this.viewBtnShareApp = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.btnShareAppClicked();
            }
        });
        button = Utils.findRequiredView(view, R.id.btnContact, "field 'btnContact' and method 'btnContactClicked'");
        settingActivity.btnContact = Utils.castView(button, R.id.btnContact, "field 'btnContact'", RippleView.class);
        this.viewBtnContact = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.btnContactClicked();
            }
        });
        button = Utils.findRequiredView(view, R.id.btnLanguage, "field 'btnLanguage' and method 'btnLanguageClicked'");
        settingActivity.btnLanguage = Utils.castView(button, R.id.btnLanguage, "field 'btnLanguage'", RippleView.class);
        this.viewBtnLanguage = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.btnLanguageClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields leaves the activity with no references to its view tree.
        target.btnBack = null;
        target.btnPremium = null;
        target.tvPremiumTitle = null;
        target.btnPrivacyPolicy = null;
        target.btnAppReview = null;
        target.btnShareApp = null;
        target.btnContact = null;
        target.btnLanguage = null;

        // Listeners hold the activity, so they are removed before the views are released.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnPremium.setOnClickListener(null);
        viewBtnPremium = null;
        viewBtnPrivacyPolicy.setOnClickListener(null);
        viewBtnPrivacyPolicy = null;
        viewBtnAppReview.setOnClickListener(null);
        viewBtnAppReview = null;
        viewBtnShareApp.setOnClickListener(null);
        viewBtnShareApp = null;
        viewBtnContact.setOnClickListener(null);
        viewBtnContact = null;
        viewBtnLanguage.setOnClickListener(null);
        viewBtnLanguage = null;
    }
}

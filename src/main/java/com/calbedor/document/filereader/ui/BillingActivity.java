/*
 * Shows the paywall screen and drives purchases of a monthly subscription, a free trial and a
 * lifetime item. onCreate binds the views, then fills the texts and the slider from remote config,
 * falling back to resources or to the layout. It then wires the two billing clients and three view
 * models. A chosen product starts a purchase flow, and reported purchases are handed to the
 * purchase view model. A five-second countdown keeps the close button disabled; closing leads to
 * MainActivity, through an interstitial ad when allowed. A completed purchase arrives as an
 * app-local broadcast, registered in onResume and removed in onStop, and it marks the user as VIP
 * in application state and prefs before opening MainActivity.
 */
package com.calbedor.document.filereader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.android.billingclient.api.Purchase;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;
import com.calbedor.document.filereader.inapp.billing.BillingClientLifecycle;
import com.calbedor.document.filereader.inapp.billing.BillingInAppClientLifecycle;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import com.docreader.app.core.model.IntroItem;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.ui.BillingViewModel;
import com.docreader.app.core.ui.InAppViewModel;
import com.docreader.app.core.ui.PurchaseViewModel;
import com.docreader.app.core.ui.adapter.SliderAdapter;
import com.docreader.app.core.helper.AdsManager;
import com.docreader.app.core.helper.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of Billing Activity
 */

public class BillingActivity extends BaseActivity {

    /**
     * Set in setupBilling. The click handlers read these through the static getters, so they are
     * null until onCreate has run setupBilling.
     */
    public BillingViewModel billingViewModel;
    public InAppViewModel inAppViewModel;
    /**
     * Application-wide billing clients, one for subscriptions and one for one-time items, attached
     * to this activity's lifecycle in setupBilling.
     */
    public BillingClientLifecycle billingClientLifecycle;
    public BillingInAppClientLifecycle inAppClientLifecycle;
    public PurchaseViewModel purchaseViewModel;
    /**
     * Kept so a running countdown can be cancelled before a new one starts and when the activity
     * is destroyed.
     */
    public CountDownTimer closeTimer;

    /**
     * Two arrow images; bindBillingContent shows and animates only one of them, chosen by the
     * layout variant.
     */
    @BindView(R.id.ivMove) public AppCompatImageView ivMove;
    @BindView(R.id.ivMoveLifetime) public AppCompatImageView ivMoveLifetime;
    @BindView(R.id.tvBillingTitle) public TextView tvBillingTitle;
    @BindView(R.id.tvBillingSubtitle) public TextView tvBillingSubtitle;
    @BindView(R.id.tvBillingSubtitle2) public TextView tvBillingSubtitle2;
    @BindView(R.id.sliderView) public SliderView sliderView;
    @BindView(R.id.btnTrial3Days) public RippleView btnTrial3Days;
    @BindView(R.id.btnClose) public RippleView btnClose;
    @BindView(R.id.btnBuyMonthly) public RippleView btnBuyMonthly;
    @BindView(R.id.btnLifetime) public RippleView btnLifetime;
    @BindView(R.id.tvBillingButtonLabel) public TextView tvBillingButtonLabel;
    @BindView(R.id.tvSubtitleBillingFreeTrial) public TextView tvSubtitleBillingFreeTrial;
    @BindView(R.id.tvTitleBillingLifetime) public TextView tvTitleBillingLifetime;
    @BindView(R.id.tvSubtitleBillingLifetime) public TextView tvSubtitleBillingLifetime;
    @BindView(R.id.tvTitleBillingMonthly) public TextView tvTitleBillingMonthly;
    @BindView(R.id.tvSubtitleBillingMonthly) public TextView tvSubtitleBillingMonthly;
    /**
     * Expands the policy text when tapped; it hides itself so the expansion happens once.
     */
    @BindView(R.id.btnLoadMore) public RippleView btnLoadMore;
    @BindView(R.id.tvPolicyDesc) public TextView tvPolicyDesc;
    /**
     * Countdown container and its seconds label. When the countdown ends the container becomes
     * invisible and ivClose takes its place.
     */
    @BindView(R.id.rvCloseLayout) public RelativeLayout rvCloseLayout;
    @BindView(R.id.tvClose) public TextView tvClose;
    @BindView(R.id.ivClose) public AppCompatImageView ivClose;
    /**
     * Logs the tap with the remote BILLING_LAYOUT variant, then asks the subscription view model
     * to buy the monthly plan. The work runs in the listener set on the ripple view, and each tap
     * sets that listener again, replacing the previous one.
     */
    @OnClick(R.id.btnBuyMonthly) public void btnBuyMonthlyClicked() {
        btnBuyMonthly.setOnRippleCompleteListener(rippleView -> {
            Bundle bundle = new Bundle();
            bundle.putLong("layout", FirebaseRemoteConfig.getInstance().getLong("BILLING_LAYOUT"));
            Analytics.logEvent("click_btn_monthly", bundle);
            getBillingViewModel(BillingActivity.this).buyMonthly();
        });
    }
    /**
     * Same pattern as the monthly button, but it routes to the in-app view model for the one-time
     * lifetime item.
     */
    @OnClick(R.id.btnLifetime) public void btnLifetimeClicked() {
        btnLifetime.setOnRippleCompleteListener(rippleView -> {
            Bundle bundle = new Bundle();
            bundle.putLong("layout", FirebaseRemoteConfig.getInstance().getLong("BILLING_LAYOUT"));
            Analytics.logEvent("click_btn_lifetime", bundle);
            getInAppViewModel(BillingActivity.this).buyLifetime();
        });
    }
    /**
     * Same pattern again, starting the free trial through the subscription view model.
     */
    @OnClick(R.id.btnTrial3Days) public void btnTrial3DaysClicked() {
        btnTrial3Days.setOnRippleCompleteListener(rippleView -> {
            Bundle bundle = new Bundle();
            bundle.putLong("layout", FirebaseRemoteConfig.getInstance().getLong("BILLING_LAYOUT"));
            Analytics.logEvent("click_btn_free_trial", bundle);
            getBillingViewModel(BillingActivity.this).startFreeTrial();
        });
    }
    /**
     * The visibility check makes any later ripple completion do nothing once the button is gone;
     * 100 lines is the new limit for the policy text.
     */
    @OnClick(R.id.btnLoadMore) public void btnLoadMoreClicked() {
        btnLoadMore.setOnRippleCompleteListener(rippleView -> {
            if(btnLoadMore.getVisibility() == View.VISIBLE) {
                btnLoadMore.setVisibility(View.GONE);
                tvPolicyDesc.setMaxLines(100);
            }
        });
    }
    /**
     * Logs the close and leaves for MainActivity, possibly through an interstitial ad.
     */
    @OnClick(R.id.btnClose) public void btnCloseClicked() {
        btnClose.setOnRippleCompleteListener(rippleView -> {
            Analytics.logEvent("click_close_sub");
            goToMainWithAd();
        });
    }

    /**
     * Reached from the purchase broadcast. The stored prediction picks the analytics label: an
     * empty prediction becomes vip and any existing value becomes convert, and the user property
     * and the pref always get the same label. The VIP flag is then set both in memory and in prefs
     * before MainActivity starts.
     */
    public final void completeVipPurchase() {
        Toast.makeText(BillingActivity.this, getResources().getString(R.string.you_are_the_vip), Toast.LENGTH_SHORT).show();
        if(PageMultiDexApplication.getPrefs().getUserPredict().equals("")) {
            Analytics.setUserProperty("user_predict", "vip");
            PageMultiDexApplication.getPrefs().setUserPredict("vip");
        } else{
            Analytics.setUserProperty("user_predict", "convert");
            PageMultiDexApplication.getPrefs().setUserPredict("convert");
        }
        PageMultiDexApplication.setVip(true);
        PageMultiDexApplication.getPrefs().setVipFlag(true);
        startActivity(new Intent(BillingActivity.this, MainActivity.class));
    }

    /**
     * Needs the activity to exist as a lifecycle owner, because both clients are added as
     * lifecycle observers and the view models and LiveData observers are scoped to this activity.
     */
    public final void setupBilling() {
        // Create and initialize the billing clients.
        billingClientLifecycle = ((PageMultiDexApplication) getApplication()).getBillingClient();
        // Observing ties the client to this activity's lifecycle events.
        getLifecycle().addObserver(billingClientLifecycle);

        inAppClientLifecycle = ((PageMultiDexApplication) getApplication()).getInAppBillingClient();
        getLifecycle().addObserver(inAppClientLifecycle);

        // Initial ViewModel for subscription.
        billingViewModel = ViewModelProviders.of(this).get(BillingViewModel.class);
        // Two separate view models: one emits subscription products to buy, the other emits
        // one-time products.
        inAppViewModel = ViewModelProviders.of(this).get(InAppViewModel.class);

        // ViewModel that processes completed purchases.
        purchaseViewModel = ViewModelProviders.of(this).get(PurchaseViewModel.class);

        // Update the app's VIP state.
        PageMultiDexApplication.setVip(billingViewModel.isSubscribed() || PageMultiDexApplication.getPrefs().isVip());

        // When the user chooses a SKU, start the purchase flow by sending the SKU to the
        // billing client.
        billingViewModel.selectedProduct.observe(this, productDetails -> {
            // A null product is ignored. Otherwise the SKU and an in-progress flag are stored on
            // the application, and the choice is logged with the country and the subscription
            // case. The subscription client then opens the purchase flow from this activity.
            if (productDetails != null) {
                PageMultiDexApplication.selectedSku = productDetails.getSku();
                PageMultiDexApplication.purchaseInProgress = Boolean.TRUE;
                Bundle bundle = new Bundle();
                bundle.putString("sku", productDetails.getSku());
                bundle.putString("country", PageMultiDexApplication.getPrefs().getCountry());
                bundle.putLong("sub_case", PageMultiDexApplication.getSubCase());
                Analytics.logEvent("click_buy_sub", bundle);
                getBillingClientLifecycle(this).launchPurchaseFlow(this, productDetails);
            }
        });

        // Process purchases reported by the billing client.
        billingClientLifecycle.purchases.observe(this, purchases -> {
            // Each non-null purchase list goes through onPurchasesUpdated to processPurchases.
            if (purchases != null) {
                onPurchasesUpdated(this, purchases);
            }
        });

        // Mirrors the subscription observer for one-time products but launches the flow through
        // the in-app client. It logs the same click_buy_sub event.
        inAppViewModel.purchaseProduct.observe(this, productDetails -> {
            if (productDetails != null) {
                PageMultiDexApplication.selectedSku = productDetails.getSku();
                PageMultiDexApplication.purchaseInProgress = Boolean.TRUE;
                Bundle bundle = new Bundle();
                bundle.putString("sku", productDetails.getSku());
                bundle.putString("country", PageMultiDexApplication.getPrefs().getCountry());
                bundle.putLong("sub_case", PageMultiDexApplication.getSubCase());
                Analytics.logEvent("click_buy_sub", bundle);
                getInAppClientLifecycle(this).launchPurchaseFlow(this, productDetails);
            }
        });
    }

    /**
     * Views must already be bound, which onCreate ensures by calling ButterKnife.bind first. The
     * countdown starts before any content is filled.
     */
    public final void bindBillingContent() {
        startCloseCountdown();
        // Variant 1 highlights the lifetime button: its arrow animates, the trial and lifetime
        // backgrounds are swapped, the label aligns to start, and the first subtitle and the
        // free-trial subtitle show. Any other value, including 0 when the key is unset, gives the
        // centred trial-first variant that shows the second subtitle.
        if(FirebaseRemoteConfig.getInstance().getLong("BILLING_LAYOUT") == 1) {
            ivMoveLifetime.setVisibility(View.VISIBLE);
            ivMove.setVisibility(View.GONE);
            startArrowAnimation(ivMoveLifetime);
            btnTrial3Days.setBackgroundResource(R.drawable.bg_color_03);
            btnLifetime.setBackgroundResource(R.drawable.bg_color_01);
            tvBillingButtonLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            tvBillingSubtitle.setVisibility(View.VISIBLE);
            tvBillingSubtitle2.setVisibility(View.GONE);
            tvSubtitleBillingFreeTrial.setVisibility(View.VISIBLE);
        } else {
            ivMoveLifetime.setVisibility(View.GONE);
            ivMove.setVisibility(View.VISIBLE);
            startArrowAnimation(ivMove);
            btnTrial3Days.setBackgroundResource(R.drawable.bg_color_01);
            btnLifetime.setBackgroundResource(R.drawable.bg_color_03);
            tvBillingButtonLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tvBillingSubtitle.setVisibility(View.GONE);
            tvBillingSubtitle2.setVisibility(View.VISIBLE);
            tvSubtitleBillingFreeTrial.setVisibility(View.GONE);
        }
        // Four slides, each pairing a fixed image with a description from remote config. An empty
        // remote value falls back to the matching string resource.
        List<IntroItem> introItems = new ArrayList<>();
        String desc01 = FirebaseRemoteConfig.getInstance().getString("BILLING_DESC_01");
        if(desc01.equals("")) {
            desc01 = getResources().getString(R.string.billing_desc_01);
        }
        introItems.add(new IntroItem(R.drawable.bg_intro_01, desc01));
        String desc02 = FirebaseRemoteConfig.getInstance().getString("BILLING_DESC_02");
        if(desc02.equals("")) {
            desc02 = getResources().getString(R.string.billing_desc_02);
        }
        introItems.add(new IntroItem(R.drawable.bg_intro_02, desc02));
        String desc03 = FirebaseRemoteConfig.getInstance().getString("BILLING_DESC_03");
        if(desc03.equals("")) {
            desc03 = getResources().getString(R.string.billing_desc_03);
        }
        introItems.add(new IntroItem(R.drawable.bg_intro_03, desc03));
        String desc04 = FirebaseRemoteConfig.getInstance().getString("BILLING_DESC_04");
        if(desc04.equals("")) {
            desc04 = getResources().getString(R.string.billing_desc_04);
        }
        introItems.add(new IntroItem(R.drawable.bg_intro_04, desc04));
        // The adapter gets its items after auto-cycling has started; slides advance every five
        // seconds.
        SliderAdapter sliderAdapter = new SliderAdapter(this);
        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.NONE);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setScrollTimeInSec(5);
        sliderView.setIndicatorVisibility(true);
        sliderView.setIndicatorEnabled(false);
        sliderView.startAutoCycle();
        sliderAdapter.setItems(introItems);
        // The remaining texts follow one rule: an empty remote value keeps the text from the
        // layout, otherwise the value is rendered as HTML. On API 24 and up the overload that
        // takes flags is used; older versions use the single-argument form.
        String billingTitle = FirebaseRemoteConfig.getInstance().getString("BILLING_TITLE");
        if(!billingTitle.equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvBillingTitle.setText(Html.fromHtml(billingTitle, Html.FROM_HTML_MODE_COMPACT));
            } else{
                tvBillingTitle.setText(Html.fromHtml(billingTitle));
            }
        }
        String billingSubtitle = FirebaseRemoteConfig.getInstance().getString("BILLING_SUBTITLE");
        if(!billingSubtitle.equals("")) {
            // Every #### becomes the stored trial price, so a template 'Only ####' with a stored
            // price of 4.99 renders as 'Only 4.99'. Both subtitle views get the same text because
            // the layout variant decides which one is visible.
            billingSubtitle = billingSubtitle.replace("####", PageMultiDexApplication.getPrefs().getTrialPrice());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvBillingSubtitle.setText(Html.fromHtml(billingSubtitle, Html.FROM_HTML_MODE_COMPACT));
                tvBillingSubtitle2.setText(Html.fromHtml(billingSubtitle, Html.FROM_HTML_MODE_COMPACT));
            } else{
                tvBillingSubtitle.setText(Html.fromHtml(billingSubtitle));
                tvBillingSubtitle2.setText(Html.fromHtml(billingSubtitle));
            }
        }
        String billingButtonLabel = FirebaseRemoteConfig.getInstance().getString("BILLING_BUTTON_LABEL");
        if(!billingButtonLabel.equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvBillingButtonLabel.setText(Html.fromHtml(billingButtonLabel, Html.FROM_HTML_MODE_COMPACT));
            } else{
                tvBillingButtonLabel.setText(Html.fromHtml(billingButtonLabel));
            }
        }
        String subtitleBillingFreeTrial = FirebaseRemoteConfig.getInstance().getString("SUBTITLE_BILLING_FREE_TRIAL");
        if(!subtitleBillingFreeTrial.equals("")) {
            subtitleBillingFreeTrial = subtitleBillingFreeTrial.replace("####", PageMultiDexApplication.getPrefs().getTrialPrice());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSubtitleBillingFreeTrial.setText(Html.fromHtml(subtitleBillingFreeTrial, Html.FROM_HTML_MODE_COMPACT));
            } else{
                tvSubtitleBillingFreeTrial.setText(Html.fromHtml(subtitleBillingFreeTrial));
            }
        }
        String titleBillingLifetime = FirebaseRemoteConfig.getInstance().getString("TITLE_BILLING_LIFETIME");
        if(!titleBillingLifetime.equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTitleBillingLifetime.setText(Html.fromHtml(titleBillingLifetime, Html.FROM_HTML_MODE_COMPACT));
            } else{
                tvTitleBillingLifetime.setText(Html.fromHtml(titleBillingLifetime));
            }
        }
        String subtitleBillingLifetime = FirebaseRemoteConfig.getInstance().getString("SUBTITLE_BILLING_LIFETIME");
        if(!subtitleBillingLifetime.equals("")) {
            // The lifetime subtitle fills its placeholder with the stored lifetime price.
            subtitleBillingLifetime = subtitleBillingLifetime.replace("####", PageMultiDexApplication.getPrefs().getLifetimePrice());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSubtitleBillingLifetime.setText(Html.fromHtml(subtitleBillingLifetime, Html.FROM_HTML_MODE_COMPACT));
            } else{
                tvSubtitleBillingLifetime.setText(Html.fromHtml(subtitleBillingLifetime));
            }
        }
        String titleBillingMonthly = FirebaseRemoteConfig.getInstance().getString("TITLE_BILLING_MONTHLY");
        if(!titleBillingMonthly.equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTitleBillingMonthly.setText(Html.fromHtml(titleBillingMonthly, Html.FROM_HTML_MODE_COMPACT));
            } else{
                tvTitleBillingMonthly.setText(Html.fromHtml(titleBillingMonthly));
            }
        }
        String subtitleBillingMonthly = FirebaseRemoteConfig.getInstance().getString("SUBTITLE_BILLING_MONTHLY");
        if(!subtitleBillingMonthly.equals("")) {
            // The monthly subtitle fills its placeholder with the stored monthly price.
            subtitleBillingMonthly = subtitleBillingMonthly.replace("####", PageMultiDexApplication.getPrefs().getMonthlyPrice());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSubtitleBillingMonthly.setText(Html.fromHtml(subtitleBillingMonthly, Html.FROM_HTML_MODE_COMPACT));
            } else{
                tvSubtitleBillingMonthly.setText(Html.fromHtml(subtitleBillingMonthly));
            }
        }
        String policy = FirebaseRemoteConfig.getInstance().getString("POLICY_DESC");
        if(!policy.equals("")) {
            // The policy text uses the trial price; the load-more button later raises its line
            // limit.
            policy = policy.replace("####", PageMultiDexApplication.getPrefs().getTrialPrice());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvPolicyDesc.setText(Html.fromHtml(policy, Html.FROM_HTML_MODE_COMPACT));
            } else{
                tvPolicyDesc.setText(Html.fromHtml(policy));
            }
        }
    }


    /**
     * Hands each purchase's SKU and token to the purchase view model in list order; an empty list
     * does nothing.
     */
    public final void processPurchases(List<Purchase> purchasesList) {
        for (Purchase purchase : purchasesList) {
            String sku = purchase.getSku();
            String purchaseToken = purchase.getPurchaseToken();
            purchaseViewModel.processPurchase(sku, purchaseToken);
        }
    }

    /**
     * An interstitial is tried only when ads are on for the app and the pref still allows one.
     * Both ad outcomes end in MainActivity. A failure also logs, turns the pref off so later
     * closes skip the ad, and preloads an interstitial with the remote-config unit ID.
     */
    public final void goToMainWithAd() {
        if(PageMultiDexApplication.shouldShowAds() && PageMultiDexApplication.getPrefs().shouldShowInterstitial()) {
            AdsManager.getInstance().showInterstitial(new AdsManager.AdsCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(BillingActivity.this, MainActivity.class));
                }
                @Override
                public void onAdFailed() {
                    Analytics.logEvent("count_interstitial_ads_billing");
                    PageMultiDexApplication.getPrefs().setShowInterstitial(false);
                    AdsManager.getInstance().loadInterstitial(FirebaseRemoteConfig.getInstance().getString("INTERSTITIAL_ADS_BILLING_ID"));
                    startActivity(new Intent(BillingActivity.this, MainActivity.class));
                }
            }, this);
        } else{
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Order matters. The layout must be set and bound before bindBillingContent touches views, and
     * setupBilling runs afterwards so the view models exist before any click reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);

        ButterKnife.bind(this);
        bindBillingContent();
        setupBilling();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its callbacks no longer update views after destruction.
        super.onDestroy();
        if(closeTimer != null) {
            closeTimer.cancel();
        }
    }

    /**
     * Cancelling the old timer first keeps two timers from writing the label at once. The close
     * button stays disabled for 5000 ms, with one tick every 1000 ms, until onFinish enables it.
     */
    public final void startCloseCountdown() {
        if(closeTimer != null) {
            closeTimer.cancel();
        }
        btnClose.setEnabled(false);
        closeTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining whole seconds rounded up. 4999 ms gives 5, 1000 ms gives 2,
                // and 999 ms gives 1, so the label never shows 0.
                tvClose.setText("" + ((millisUntilFinished/1000)+1));
            }
            @Override
            public void onFinish() {
                // Swaps the countdown for the close icon. onBackPressed checks this icon's
                // visibility, so back works only from this point on.
                rvCloseLayout.setVisibility(View.INVISIBLE);
                ivClose.setVisibility(View.VISIBLE);
                btnClose.setEnabled(true);
            }
        }.start();
    }

    /**
     * Static forwarders like this one let the receiver, observers and click listeners reach
     * instance members through a passed activity.
     */
    public static void onSuccessfulPurchase(BillingActivity billingActivity) {
        billingActivity.completeVipPurchase();
    }

    /**
     * Slides the given image from its own position across one full parent width every two seconds,
     * restarting from the start forever.
     */
    public final void startArrowAnimation(final AppCompatImageView appCompatImageView) {
        TranslateAnimation animate = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0,
                Animation.RELATIVE_TO_PARENT,
                1,
                Animation.RELATIVE_TO_PARENT,
                0,
                Animation.RELATIVE_TO_PARENT,
                0);
        animate.setDuration(2000);
        animate.setRepeatCount(Animation.INFINITE);
        animate.setRepeatMode(Animation.RESTART);
        // Visibility follows the animation. With an infinite repeat count, the end callback that
        // hides the image runs only if the animation is stopped.
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                appCompatImageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
        });
        appCompatImageView.startAnimation(animate);
    }

    public static void onCloseRequested(BillingActivity billingActivity) {
        billingActivity.goToMainWithAd();
    }

    public static BillingViewModel getBillingViewModel(BillingActivity billingActivity) {
        return billingActivity.billingViewModel;
    }

    public static InAppViewModel getInAppViewModel(BillingActivity billingActivity) {
        return billingActivity.inAppViewModel;
    }

    public static BillingClientLifecycle getBillingClientLifecycle(BillingActivity billingActivity) {
        return billingActivity.billingClientLifecycle;
    }

    /**
     * The raw List is passed straight on, so callers must supply Purchase elements.
     */
    public static void onPurchasesUpdated(BillingActivity billingActivity, List list) {
        billingActivity.processPurchases(list);
    }

    public static BillingInAppClientLifecycle getInAppClientLifecycle(BillingActivity billingActivity) {
        return billingActivity.inAppClientLifecycle;
    }

    /** Receives the successful purchase broadcast. */
    public BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action completes the VIP flow on this activity.
            if (intent.getAction().equals("ACTION_SUCCESSFUL_PURCHASE")) {
                onSuccessfulPurchase(BillingActivity.this);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back is ignored while the countdown runs. Once the close icon shows, back opens
        // MainActivity directly, without the ad that the close button may show.
        if(ivClose.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the application's ad-showing flag each time the screen becomes visible.
        PageMultiDexApplication.setAdShowing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop nulls the receiver, so returning to the screen builds a new one before
        // registering it.
        if (purchaseReceiver == null) {
            purchaseReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("ACTION_SUCCESSFUL_PURCHASE")) {
                        onSuccessfulPurchase(BillingActivity.this);
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SUCCESSFUL_PURCHASE");
        // Registered as not exported, so only broadcasts from this app reach it.
        ContextCompat.registerReceiver(this, purchaseReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering a receiver that is not registered throws. The catch prints the error, and
        // the receiver is still dropped so onResume makes a fresh one.
        if (null != purchaseReceiver) {
            try {
                unregisterReceiver(purchaseReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            purchaseReceiver = null;
        }
    }
}

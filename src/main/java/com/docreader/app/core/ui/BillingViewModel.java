package com.docreader.app.core.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.SkuDetails;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.inapp.billing.BillingClientLifecycle;

import java.util.Map;

/**
 * Subscription choices of the billing screen: picking the monthly plan or the free trial puts
 * its product in {@link #selectedProduct}, which the screen turns into a purchase flow.
 */
public class BillingViewModel extends AndroidViewModel {

    /** The subscription product the user chose. */
    public final MutableLiveData<SkuDetails> selectedProduct = new MutableLiveData<>();

    public BillingViewModel(@NonNull Application application) {
        super(application);
    }

    public void buyMonthly() {
        select(BillingClientLifecycle.SKU_MONTHLY);
    }

    public void startFreeTrial() {
        select(BillingClientLifecycle.SKU_TRIAL);
    }

    /** True when the subscription billing client knows a subscription of the user. */
    public boolean isSubscribed() {
        return billingClient().isSubscribed();
    }

    // Does nothing while the store has not described the product yet.
    private void select(String sku) {
        Map<String, SkuDetails> details = billingClient().skusWithSkuDetails.getValue();
        SkuDetails skuDetails = details == null ? null : details.get(sku);
        if (skuDetails != null) {
            selectedProduct.setValue(skuDetails);
        }
    }

    private BillingClientLifecycle billingClient() {
        return ((PageMultiDexApplication) getApplication()).getBillingClient();
    }
}

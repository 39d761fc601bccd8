package com.docreader.app.core.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.SkuDetails;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.inapp.billing.BillingInAppClientLifecycle;

import java.util.Map;

/**
 * The lifetime choice of the billing screen: it puts the lifetime product in
 * {@link #purchaseProduct}, which the screen turns into a purchase flow.
 */
public class InAppViewModel extends AndroidViewModel {

    /** The one-time product the user chose. */
    public final MutableLiveData<SkuDetails> purchaseProduct = new MutableLiveData<>();

    public InAppViewModel(@NonNull Application application) {
        super(application);
    }

    /** Does nothing while the store has not described the lifetime product yet. */
    public void buyLifetime() {
        BillingInAppClientLifecycle billingClient =
                ((PageMultiDexApplication) getApplication()).getInAppBillingClient();
        Map<String, SkuDetails> details = billingClient.skusWithSkuDetails.getValue();
        SkuDetails skuDetails = details == null ? null : details.get(BillingInAppClientLifecycle.SKU_LIFETIME);
        if (skuDetails != null) {
            purchaseProduct.setValue(skuDetails);
        }
    }
}

package com.calbedor.document.filereader.inapp.billing;

import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.calbedor.document.filereader.PageMultiDexApplication;

import java.util.Collections;
import java.util.List;

/**
 * The one-time (lifetime) billing client: the subscription client's work for the lifetime
 * product, whose completed purchases go to the subscription client's {@code purchases}, the one
 * list the billing screen observes.
 */
public class BillingInAppClientLifecycle extends BillingClientLifecycle {

    public static final String SKU_LIFETIME = "document_reader_lifetime";

    public BillingInAppClientLifecycle(Application application) {
        super(application, BillingClient.SkuType.INAPP, Collections.singletonList(SKU_LIFETIME));
    }

    @Override
    protected void storePrice(SkuDetails skuDetails) {
        PageMultiDexApplication.getPrefs().setLifetimePrice(skuDetails.getPrice());
    }

    @Override
    protected void publish(List<Purchase> list) {
        PageMultiDexApplication.getInstance().getBillingClient().purchases.postValue(list);
    }
}

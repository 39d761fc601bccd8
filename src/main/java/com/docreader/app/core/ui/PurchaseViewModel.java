package com.docreader.app.core.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.calbedor.document.filereader.PageMultiDexApplication;
import com.docreader.app.core.helper.Analytics;

/**
 * Handles a completed purchase: logs it, ends the purchase in progress and announces it with the
 * app-internal broadcast "ACTION_SUCCESSFUL_PURCHASE", which the billing screen listens for.
 */
public class PurchaseViewModel extends AndroidViewModel {

    public PurchaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void processPurchase(String sku, String purchaseToken) {
        Bundle bundle = new Bundle();
        bundle.putString("sku", sku);
        Analytics.logEvent("purchase_success", bundle);
        PageMultiDexApplication.purchaseInProgress = Boolean.FALSE;
        Application application = getApplication();
        application.sendBroadcast(new Intent("ACTION_SUCCESSFUL_PURCHASE").setPackage(application.getPackageName()));
    }
}

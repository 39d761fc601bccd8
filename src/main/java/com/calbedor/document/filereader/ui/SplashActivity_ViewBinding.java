package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.calbedor.document.filereader.R;

import e.b.c_2;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Binds only tvLoading. onCreate sets its text right after binding.
     */
    public SplashActivity_ViewBinding(SplashActivity splashActivity, View view) {
        splashActivity.tvLoading = c_2.c(view, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    }
}

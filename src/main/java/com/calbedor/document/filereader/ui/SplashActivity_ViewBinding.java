/*
 * Binds the splash screen's loading text view into the activity and clears it again in unbind,
 * which throws if called twice.
 */
package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.calbedor.document.filereader.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity splashActivity, View view) {
        this.target = splashActivity;
        // Throws if the layout has no TextView with this id.
        splashActivity.tvLoading = Utils.findRequiredViewAsType(view, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoading = null;
    }
}

/*
 * Connects HistoryActivity's annotated fields to the inflated layout and routes debounced taps on
 * btnBack to btnBackClicked. unbind reverses this so the activity and views are no longer
 * referenced.
 */
package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    /**
     * Holds the back view only so unbind can detach its click listener. The target's btnBack field
     * is nulled separately.
     */
    public View btnBackView;

    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent, and the description string appears in that
        // error message. castView then checks that the view is a RippleView.
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", RippleView.class);
        btnBackView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnBackClicked();
            }
        });
        target.rvFile = Utils.findRequiredViewAsType(source, R.id.rvFile, "field 'rvFile'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        // Unbinding works once only: the first call clears target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.rvFile = null;
        target.emptyLayout = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}

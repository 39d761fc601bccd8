/*
 * Connects OfficeViewerActivity's back and share buttons, header title and content frame to the
 * inflated layout. Taps on the two buttons are debounced and sent to btnBackClicked and
 * btnShareClicked. unbind clears all four fields and detaches both listeners.
 */
package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OfficeViewerActivity_ViewBinding implements Unbinder {
    private OfficeViewerActivity target;

    /**
     * Kept, like btnShareView, so unbind can remove the listener from the same view it was set on.
     */
    public View btnBackView;

    public View btnShareView;

    public OfficeViewerActivity_ViewBinding(final OfficeViewerActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", RippleView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnBackClicked();
            }
        });
        // headerTitle and appFrame are plain lookups with no handlers. They throw at bind time if
        // missing or of the wrong type.
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'btnShareClicked'");
        target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", RippleView.class);
        btnShareView = view;
        // The share tap is debounced, so a quick double tap reaches btnShareClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnShareClicked();
            }
        });
        target.appFrame = Utils.findRequiredViewAsType(source, R.id.appFrame, "field 'appFrame'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OfficeViewerActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.btnShare = null;
        target.appFrame = null;

        // Listeners are removed after the target's fields are nulled. This is the last reference
        // from the views back to the activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}

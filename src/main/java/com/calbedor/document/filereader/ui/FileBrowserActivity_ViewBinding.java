/*
 * Connects FileBrowserActivity's four view fields from a root view, routes back-button clicks to
 * its handler, and unbind clears them again, allowed only once.
 */
package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;

public class FileBrowserActivity_ViewBinding implements Unbinder {
    private FileBrowserActivity target;

    /**
     * Kept only so unbind can detach the click listener attached to the back button.
     */
    private View btnBackView;

    public FileBrowserActivity_ViewBinding(FileBrowserActivity target, View view) {
        this.target = target;

        View view2 = Utils.findRequiredView(view, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
        target.btnBack = Utils.castView(view2, R.id.btnBack, "field 'btnBack'", RippleView.class);
        btnBackView = view2;
        // DebouncingOnClickListener drops rapid repeated taps before calling btnBackClicked.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnBackClicked();
            }
        });

        target.headerTitle = Utils.findRequiredViewAsType(view, R.id.headerTitle, "field 'headerTitle'", TextView.class);
        target.rvFolder = Utils.findRequiredViewAsType(view, R.id.rvFolder, "field 'rvFolder'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(view, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FileBrowserActivity target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.rvFolder = null;
        target.emptyLayout = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}

/*
 * Connects LanguageActivity's back button and language list to the inflated layout and sends
 * debounced back taps to btnBackClicked. unbind clears both fields and detaches the listener.
 */
package com.calbedor.document.filereader.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    /**
     * Kept only so unbind can remove the click listener from the same view it was set on.
     */
    public View btnBackView;

    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
        this.target = target;
        View view;
        // This throws if the layout lacks btnBack or if the view is not a RippleView. The string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", RippleView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnBackClicked();
            }
        });
        target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.rvLanguage, "field 'rvLanguage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        // A repeated unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.rvLanguage = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}

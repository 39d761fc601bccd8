package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;

import e.b.b;
import e.b.c_2;

/**
 * Binds HistoryActivity's views into its fields and forwards btnBack clicks to btnBackClicked.
 */
public class HistoryActivity_ViewBinding implements Unbinder {
    public View btnBackView;

    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        View view;
        // btnBack is looked up once, so the field and the click listener share the same view.
        view = c_2.b(source, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
        target.btnBack = c_2.a(view, R.id.btnBack, "field 'btnBack'", RippleView.class);
        btnBackView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.btnBackClicked();
            }
        });
        target.rvFile = c_2.c(source, R.id.rvFile, "field 'rvFile'", RecyclerView.class);
        target.emptyLayout = c_2.c(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
    }
}

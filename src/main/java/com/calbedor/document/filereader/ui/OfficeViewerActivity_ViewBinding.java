package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;

import e.b.b;
import e.b.c_2;

/**
 * Binds the viewer's header and frame views and forwards back and share clicks to btnBackClicked
 * and btnShareClicked.
 */
public class OfficeViewerActivity_ViewBinding implements Unbinder {
    public View btnBackView;

    public View btnShareView;

    public OfficeViewerActivity_ViewBinding(final OfficeViewerActivity target, View source) {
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
        // headerTitle and appFrame are plain fields with no listener.
        target.headerTitle = c_2.c(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
        // Same pattern as btnBack: one lookup serves both the field and the share click listener.
        view = c_2.b(source, R.id.btnShare, "field 'btnShare' and method 'btnShareClicked'");
        target.btnShare = c_2.a(view, R.id.btnShare, "field 'btnShare'", RippleView.class);
        btnShareView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.btnShareClicked();
            }
        });
        target.appFrame = c_2.c(source, R.id.appFrame, "field 'appFrame'", LinearLayout.class);
    }
}

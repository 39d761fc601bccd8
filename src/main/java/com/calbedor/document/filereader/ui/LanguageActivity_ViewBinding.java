package com.calbedor.document.filereader.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;

import e.b.b;
import e.b.c_2;

/**
 * Binds btnBack and rvLanguage into LanguageActivity and forwards back clicks to btnBackClicked.
 */
public class LanguageActivity_ViewBinding implements Unbinder {
    public View btnBackView;

    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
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
        target.rvLanguage = c_2.c(source, R.id.rvLanguage, "field 'rvLanguage'", RecyclerView.class);
    }
}

package com.calbedor.document.filereader.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import e.b.b;
import e.b.c_2;

/**
 * Binds MainActivity's views into its fields and routes clicks and search text changes to its
 * handler methods. Each view given a listener is also kept in a field here.
 */
public class MainActivity_ViewBinding implements Unbinder {
    public View btnBookmarkView;

    public View btnClearSearchView;

    public View btnCloseSearchView;

    public View btnDirectoryBrowsingView;

    public View btnHistoryView;

    public View btnRemoveAdsView;

    public View btnSettingView;

    public View edSearchView;
    public TextWatcher searchTextWatcher;

    public View searchLayoutView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        View view;
        // These views only fill target fields and get no listener.
        target.rvFileType = c_2.c(source, R.id.rvFileType, "field 'rvFileType'", RecyclerView.class);
        target.rvFile = c_2.c(source, R.id.rvFile, "field 'rvFile'", RecyclerView.class);
        target.headerLayout = c_2.c(source, R.id.headerLayout, "field 'headerLayout'", LinearLayout.class);
        target.appBarLayout = c_2.c(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = c_2.c(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.contentSearchLayout = c_2.c(source, R.id.contentSearchLayout, "field 'contentSearchLayout'", LinearLayout.class);
        target.footerLayout = c_2.c(source, R.id.footerLayout, "field 'footerLayout'", LinearLayout.class);
        view = c_2.b(source, R.id.btnCloseSearch, "field 'btnCloseSearch' and method 'btnCloseSearchClicked'");
        target.btnCloseSearch = c_2.a(view, R.id.btnCloseSearch, "field 'btnCloseSearch'", RippleView.class);
        btnCloseSearchView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.btnCloseSearchClicked();
            }
        });
        view = c_2.b(source, R.id.btnClearSearch, "field 'btnClearSearch' and method 'btnClearSearchClicked'");
        target.btnClearSearch = c_2.a(view, R.id.btnClearSearch, "field 'btnClearSearch'", RippleView.class);
        btnClearSearchView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.btnClearSearchClicked();
            }
        });
        // Every change to the search text calls edSearchChanged, including changes made by
        // setText. A clear done in code therefore reaches the handler too.
        view = c_2.b(source, R.id.edSearch, "field 'edSearch' and method 'edSearchChanged'");
        target.edSearch = c_2.a(view, R.id.edSearch, "field 'edSearch'", EditText.class);
        edSearchView = view;
        // Only onTextChanged forwards; the other two callbacks do nothing. The watcher is kept in
        // a field so this exact instance can be passed to removeTextChangedListener. The cast to
        // TextView works because EditText extends TextView.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.edSearchChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(searchTextWatcher);
        target.emptyLayout = c_2.c(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
        view = c_2.b(source, R.id.btnBookmark, "field 'btnBookmark' and method 'btnBookmarkClicked'");
        target.btnBookmark = c_2.a(view, R.id.btnBookmark, "field 'btnBookmark'", RippleView.class);
        btnBookmarkView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.btnBookmarkClicked();
            }
        });
        view = c_2.b(source, R.id.btnHistory, "field 'btnHistory' and method 'btnHistoryClicked'");
        target.btnHistory = c_2.a(view, R.id.btnHistory, "field 'btnHistory'", RippleView.class);
        btnHistoryView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.btnHistoryClicked();
            }
        });
        view = c_2.b(source, R.id.btnDirectoryBrowsing, "field 'btnDirectoryBrowsing' and method 'btnDirectoryBrowsingClicked'");
        target.btnDirectoryBrowsing = c_2.a(view, R.id.btnDirectoryBrowsing, "field 'btnDirectoryBrowsing'", RippleView.class);
        btnDirectoryBrowsingView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.btnDirectoryBrowsingClicked();
            }
        });
        view = c_2.b(source, R.id.btnSetting, "field 'btnSetting' and method 'btnSettingClicked'");
        target.btnSetting = c_2.a(view, R.id.btnSetting, "field 'btnSetting'", RippleView.class);
        btnSettingView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.btnSettingClicked();
            }
        });
        view = c_2.b(source, R.id.btnRemoveAds, "field 'btnRemoveAds' and method 'btnRemoveAdsClicked'");
        target.btnRemoveAds = c_2.a(view, R.id.btnRemoveAds, "field 'btnRemoveAds'", RippleView.class);
        btnRemoveAdsView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.btnRemoveAdsClicked();
            }
        });
        // nativeAdsLayout and progressBar are plain fields with no listener.
        target.nativeAdsLayout = c_2.c(source, R.id.nativeAdsLayout, "field 'nativeAdsLayout'", CardView.class);
        target.progressBar = c_2.c(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // searchLayout has no field on the target. Only its click is bound, and the view is kept
        // here in searchLayoutView.
        view = c_2.b(source, R.id.searchLayout, "method 'searchLayoutClicked'");
        searchLayoutView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.searchLayoutClicked();
            }
        });
    }
}

/*
 * Binds MainActivity's eighteen view fields to the inflated layout and attaches its event
 * handlers. Eight views get debounced click listeners that call the matching *Clicked method on
 * the activity, and the search box gets a TextWatcher that calls edSearchChanged. Each view given
 * a listener is also kept in a field here, so unbind can detach exactly what was attached after
 * clearing the activity's fields.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * This field and the View fields below each hold a view that received a listener, kept only so
     * unbind can detach it.
     */
    public View btnBookmarkView;

    public View btnClearSearchView;

    public View btnCloseSearchView;

    public View btnDirectoryBrowsingView;

    public View btnHistoryView;

    public View btnRemoveAdsView;

    public View btnSettingView;

    public View edSearchView;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added.
     */
    public TextWatcher searchTextWatcher;

    /**
     * searchLayout has no field on MainActivity, so this is its only reference.
     */
    public View searchLayoutView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        View view;
        // Views without handlers are looked up and type-checked in one step. A missing id or the
        // wrong class throws at bind time.
        target.rvFileType = Utils.findRequiredViewAsType(source, R.id.rvFileType, "field 'rvFileType'", RecyclerView.class);
        target.rvFile = Utils.findRequiredViewAsType(source, R.id.rvFile, "field 'rvFile'", RecyclerView.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.contentSearchLayout = Utils.findRequiredViewAsType(source, R.id.contentSearchLayout, "field 'contentSearchLayout'", LinearLayout.class);
        target.footerLayout = Utils.findRequiredViewAsType(source, R.id.footerLayout, "field 'footerLayout'", LinearLayout.class);
        // Closing the search is debounced like every other button here, so a rapid double tap
        // calls btnCloseSearchClicked once.
        view = Utils.findRequiredView(source, R.id.btnCloseSearch, "field 'btnCloseSearch' and method 'btnCloseSearchClicked'");
        target.btnCloseSearch = Utils.castView(view, R.id.btnCloseSearch, "field 'btnCloseSearch'", RippleView.class);
        btnCloseSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnCloseSearchClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClearSearch, "field 'btnClearSearch' and method 'btnClearSearchClicked'");
        target.btnClearSearch = Utils.castView(view, R.id.btnClearSearch, "field 'btnClearSearch'", RippleView.class);
        btnClearSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClearSearchClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.edSearch, "field 'edSearch' and method 'edSearchChanged'");
        target.edSearch = Utils.castView(view, R.id.edSearch, "field 'edSearch'", EditText.class);
        edSearchView = view;
        // Only onTextChanged is used. It fires on every edit, including text set from code through
        // setText, and each fire calls edSearchChanged. The before and after callbacks are left
        // empty. The watcher is attached through TextView, the class that declares
        // addTextChangedListener.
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
        // emptyLayout is bound between the search box and the bookmark button, but it has no
        // handler.
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnBookmark, "field 'btnBookmark' and method 'btnBookmarkClicked'");
        target.btnBookmark = Utils.castView(view, R.id.btnBookmark, "field 'btnBookmark'", RippleView.class);
        btnBookmarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnBookmarkClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnHistory, "field 'btnHistory' and method 'btnHistoryClicked'");
        target.btnHistory = Utils.castView(view, R.id.btnHistory, "field 'btnHistory'", RippleView.class);
        btnHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnHistoryClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDirectoryBrowsing, "field 'btnDirectoryBrowsing' and method 'btnDirectoryBrowsingClicked'");
        target.btnDirectoryBrowsing = Utils.castView(view, R.id.btnDirectoryBrowsing, "field 'btnDirectoryBrowsing'", RippleView.class);
        btnDirectoryBrowsingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnDirectoryBrowsingClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'btnSettingClicked'");
        target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", RippleView.class);
        btnSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnSettingClicked();
            }
        });
        // The remove-ads button follows the same pattern: the view is type-checked as a
        // RippleView, stored for unbind, and wired to a debounced listener.
        view = Utils.findRequiredView(source, R.id.btnRemoveAds, "field 'btnRemoveAds' and method 'btnRemoveAdsClicked'");
        target.btnRemoveAds = Utils.castView(view, R.id.btnRemoveAds, "field 'btnRemoveAds'", RippleView.class);
        btnRemoveAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnRemoveAdsClicked();
            }
        });
        // nativeAdsLayout is a CardView and progressBar a ProgressBar. Both are plain field
        // bindings with no listeners.
        target.nativeAdsLayout = Utils.findRequiredViewAsType(source, R.id.nativeAdsLayout, "field 'nativeAdsLayout'", CardView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The description names only a method, because searchLayout is bound for its click alone
        // and nothing is assigned on the target.
        view = Utils.findRequiredView(source, R.id.searchLayout, "method 'searchLayoutClicked'");
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchLayoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Fields on the activity are cleared first, then listeners are taken off the views held
        // here. After this, neither side references the other.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFileType = null;
        target.rvFile = null;
        target.headerLayout = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.contentSearchLayout = null;
        target.footerLayout = null;
        target.btnCloseSearch = null;
        target.btnClearSearch = null;
        target.edSearch = null;
        target.emptyLayout = null;
        target.btnBookmark = null;
        target.btnHistory = null;
        target.btnDirectoryBrowsing = null;
        target.btnSetting = null;
        target.btnRemoveAds = null;
        target.nativeAdsLayout = null;
        target.progressBar = null;

        btnCloseSearchView.setOnClickListener(null);
        btnCloseSearchView = null;
        btnClearSearchView.setOnClickListener(null);
        btnClearSearchView = null;
        ((TextView) edSearchView).removeTextChangedListener(searchTextWatcher);
        // The watcher is dropped only after it has been removed from the search view, so the view
        // no longer calls back into the cleared target.
        searchTextWatcher = null;
        edSearchView = null;
        btnBookmarkView.setOnClickListener(null);
        btnBookmarkView = null;
        btnHistoryView.setOnClickListener(null);
        btnHistoryView = null;
        btnDirectoryBrowsingView.setOnClickListener(null);
        btnDirectoryBrowsingView = null;
        btnSettingView.setOnClickListener(null);
        btnSettingView = null;
        btnRemoveAdsView.setOnClickListener(null);
        btnRemoveAdsView = null;
        // searchLayout is detached here even though unbind nulls no activity field for it.
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
    }
}

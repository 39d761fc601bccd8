/*
 * Connects FileActivity's annotated fields and click and text handlers to views inside a given
 * root view, and releases them again. The constructor looks up each required view by id, casts it,
 * and stores it on the target. For the five interactive views it keeps a private reference so
 * unbind can detach the listener it attached. unbind clears the target's fields and those
 * listeners and can succeed only once.
 */
package com.calbedor.document.filereader.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;
import com.google.android.material.appbar.AppBarLayout;

public class FileActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared in unbind; null means the bindings were already released.
     */
    private FileActivity target;

    /**
     * These view references are kept only so unbind can remove the listeners attached to them.
     */
    private View btnBackView;
    private View btnSortView;
    private View btnClearSearchView;
    private View searchFieldView;
    private View btnRemoveAdsView;

    /**
     * The same watcher instance must be passed to removeTextChangedListener for the removal to
     * take effect.
     */
    private TextWatcher searchTextWatcher;


    public FileActivity_ViewBinding(FileActivity target, View view) {
        this.target = target;

        // findRequiredView fails with a message naming the field and method when the layout lacks
        // this id.
        View view2 = Utils.findRequiredView(view, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
        target.btnBack = Utils.castView(view2, R.id.btnBack, "field 'btnBack'", RippleView.class);
        btnBackView = view2;
        // DebouncingOnClickListener drops rapid repeated clicks before forwarding to the
        // activity's handler.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnBackClicked();
            }
        });

        target.headerTitle = Utils.findRequiredViewAsType(view, R.id.headerTitle, "field 'headerTitle'", TextView.class);
        target.rvFile = Utils.findRequiredViewAsType(view, R.id.rvFile, "field 'rvFile'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(view, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);

        View view3 = Utils.findRequiredView(view, R.id.btnSort, "field 'btnSort' and method 'btnSortClicked'");
        target.btnSort = Utils.castView(view3, R.id.btnSort, "field 'btnSort'", RippleView.class);
        btnSortView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnSortClicked();
            }
        });

        View view4 = Utils.findRequiredView(view, R.id.btnClearSearch, "field 'btnClearSearch' and method 'btnClearSearchClicked'");
        target.btnClearSearch = Utils.castView(view4, R.id.btnClearSearch, "field 'btnClearSearch'", RippleView.class);
        btnClearSearchView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClearSearchClicked();
            }
        });

        View view5 = Utils.findRequiredView(view, R.id.edSearch, "field 'edSearch' and method 'edSearchChanged'");
        target.edSearch = Utils.castView(view5, R.id.edSearch, "field 'edSearch'", EditText.class);
        searchFieldView = view5;
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only onTextChanged forwards, so every change, including setText from the clear
                // button, refilters the list.
                target.edSearchChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view5).addTextChangedListener(searchTextWatcher);

        View view6 = Utils.findRequiredView(view, R.id.btnRemoveAds, "field 'btnRemoveAds' and method 'btnRemoveAdsClicked'");
        target.btnRemoveAds = Utils.castView(view6, R.id.btnRemoveAds, "field 'btnRemoveAds'", RippleView.class);
        btnRemoveAdsView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnRemoveAdsClicked();
            }
        });

        // Views with no handler are only looked up and assigned.
        target.nativeAdsLayout = Utils.findRequiredViewAsType(view, R.id.nativeAdsLayout, "field 'nativeAdsLayout'", CardView.class);


        target.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(view, R.id.searchLayout, "field 'searchLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

    }

    @Override
    public void unbind() {
        FileActivity target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.btnBack = null;
        target.headerTitle = null;
        target.rvFile = null;
        target.emptyLayout = null;
        target.btnSort = null;
        target.btnClearSearch = null;
        target.edSearch = null;
        target.btnRemoveAds = null;
        target.nativeAdsLayout = null;
        target.appBarLayout = null;
        target.searchLayout = null;
        target.progressBar = null;

        // Detaching listeners stops the views from calling back into the activity after unbind.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnSortView.setOnClickListener(null);
        btnSortView = null;
        btnClearSearchView.setOnClickListener(null);
        btnClearSearchView = null;
        ((TextView) searchFieldView).removeTextChangedListener(searchTextWatcher);
        searchTextWatcher = null;
        searchFieldView = null;
        btnRemoveAdsView.setOnClickListener(null);
        btnRemoveAdsView = null;
    }

}

/*
 * Shows a fixed list of app languages and, when one is picked, saves its code in preferences,
 * applies it and restarts the app. The activity is its own LanguageListener, so the adapter's
 * selection arrives at onLanguageSelected.
 */
package com.calbedor.document.filereader.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;

import com.docreader.app.core.model.LanguageItem;
import com.docreader.app.core.helper.AppHelper;
import com.docreader.app.core.listener.LanguageListener;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.ui.adapter.LanguageAdapter;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity implements LanguageListener {

    @BindView(R.id.btnBack)
    public RippleView btnBack;
    @BindView(R.id.rvLanguage)
    public RecyclerView rvLanguage;

    @OnClick(R.id.btnBack)
    public void btnBackClicked() {
        // Back navigation waits for the ripple animation's completion callback instead of running
        // inside the click handler.
        btnBack.setOnRippleCompleteListener(rippleView -> onBackPressed());
    }

    /**
     * The adapter is built and filled once, from onCreate. Nothing reloads it later, because the
     * list does not change while the screen is open.
     */
    public final void initViews() {
        LanguageAdapter languageAdapter = new LanguageAdapter(this, this);
        rvLanguage.setAdapter(languageAdapter);
        languageAdapter.setItems(buildLanguageList());
    }

    /**
     * Builds nineteen entries, each pairing a display name from string resources with the code
     * that onLanguageSelected stores and a flag drawable. The names are resolved through
     * getResources, so they appear in whatever language is currently applied. Most codes are two
     * letters, but "zh_TW" adds a region after an underscore. "in" is the older ISO code for
     * Indonesian that java.util.Locale has long used.
     */
    public final List<LanguageItem> buildLanguageList() {
        List<LanguageItem> languageItems = new ArrayList<>();
        languageItems.add(new LanguageItem(getResources().getString(R.string.english), "en", R.drawable.ic_flag_en));
        languageItems.add(new LanguageItem(getResources().getString(R.string.canada), "ca", R.drawable.ic_flag_ca));
        languageItems.add(new LanguageItem(getResources().getString(R.string.denmark), "da", R.drawable.ic_flag_da));
        languageItems.add(new LanguageItem(getResources().getString(R.string.germany), "de", R.drawable.ic_flag_de));
        languageItems.add(new LanguageItem(getResources().getString(R.string.greece), "el", R.drawable.ic_flag_el));
        languageItems.add(new LanguageItem(getResources().getString(R.string.spanish), "es", R.drawable.ic_flag_es));
        languageItems.add(new LanguageItem(getResources().getString(R.string.finland), "fi", R.drawable.ic_flag_fi));
        languageItems.add(new LanguageItem(getResources().getString(R.string.french), "fr", R.drawable.ic_flag_fr));
        languageItems.add(new LanguageItem(getResources().getString(R.string.indonesian), "in", R.drawable.ic_flag_in));
        languageItems.add(new LanguageItem(getResources().getString(R.string.italy), "it", R.drawable.ic_flag_it));
        languageItems.add(new LanguageItem(getResources().getString(R.string.japanese), "ja", R.drawable.ic_flag_ja));
        languageItems.add(new LanguageItem(getResources().getString(R.string.korean), "ko", R.drawable.ic_flag_ko));
        languageItems.add(new LanguageItem(getResources().getString(R.string.malaysia), "ms", R.drawable.ic_flag_ms));
        languageItems.add(new LanguageItem(getResources().getString(R.string.netherlands), "nl", R.drawable.ic_flag_nl));
        languageItems.add(new LanguageItem(getResources().getString(R.string.portuguese), "pt", R.drawable.ic_flag_pt_rpt));
        languageItems.add(new LanguageItem(getResources().getString(R.string.sweden), "sv", R.drawable.ic_flag_sv));
        languageItems.add(new LanguageItem(getResources().getString(R.string.turkish), "tr", R.drawable.ic_flag_tr));
        languageItems.add(new LanguageItem(getResources().getString(R.string.vietnamese), "vi", R.drawable.ic_flag_vi));
        languageItems.add(new LanguageItem(getResources().getString(R.string.taiwan), "zh_TW", R.drawable.ic_flag_tw));
        return languageItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onLanguageSelected(LanguageItem languageItem) {
        // The code is saved first, so the stored value is already in place when applyLanguage and
        // restart run.
        PageMultiDexApplication.getPrefs().setLanguage(languageItem.getCode());
        AppHelper.applyLanguage(LanguageActivity.this);
        AppHelper.restart(LanguageActivity.this);
    }
}

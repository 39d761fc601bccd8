/*
 * Shows the app's home screen. A background task scans external storage for supported documents,
 * groups them by extension into category totals for one list, and shows every found file
 * newest-first in another. onCreate binds views, registers the connectivity receiver, may divert
 * to billing, updates session counters, sets up ads, and then creates the adapters and asks for
 * storage permissions before the scan can start. Tapping a category opens FileActivity with a type
 * string. Tapping a file may show an interstitial ad first and then opens a viewer chosen by
 * extension. Search mode filters the file adapter as text changes, and EventBus delete or rename
 * events received while the screen is started trigger a full rescan.
 */
package com.calbedor.document.filereader.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;
import com.calbedor.document.filereader.ui.fragment.MoreActionFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.docreader.app.core.file.FileUtils;
import com.docreader.app.core.file.data.model.FileItem;
import com.docreader.app.core.listener.DialogCallback;
import com.docreader.app.core.listener.FileItemListener;
import com.docreader.app.core.listener.FileTypeListener;
import com.docreader.app.core.model.FileType;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.ui.adapter.FileAdapter;
import com.docreader.app.core.ui.adapter.FileTypeAdapter;
import com.docreader.app.core.ui.dialog.UpgradeDialog;
import com.docreader.app.core.helper.AdsManager;
import com.docreader.app.core.helper.Analytics;
import com.docreader.app.core.helper.AppHelper;
import com.docreader.app.core.helper.DeleteEvent;
import com.docreader.app.core.helper.FileConstants;
import com.docreader.app.core.helper.FileScanner;
import com.docreader.app.core.helper.RenameEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends BaseActivity implements FileItemListener, FileTypeListener, EasyPermissions.PermissionCallbacks {
    /**
     * Shown in place of the file list by updateEmptyState when the adapter holds no items.
     */
    @BindView(R.id.btn_set_as_default)
    public LinearLayout emptyLayout;
    @BindView(R.id.rv_all_file)
    public RecyclerView rvFile;
    @BindView(R.id.rv_file_type)
    public RecyclerView rvFileType;
    /**
     * Container for the native ad; refreshAds and the connectivity receiver show or fill it.
     */
    @BindView(R.id.layout_native_ads)
    public CardView nativeAdsLayout;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.btn_clear_search)
    public RippleView btnClearSearch;
    @BindView(R.id.down_bar)
    public RippleView btnSetting;
    @BindView(R.id.btn_history)
    public RippleView btnHistory;
    @BindView(R.id.btn_close_search)
    public RippleView btnCloseSearch;
    @BindView(R.id.main_header_layout)
    public LinearLayout headerLayout;
    @BindView(R.id.different_file_type_layout)
    public LinearLayout footerLayout;
    @BindView(R.id.btn_directory_browsing)
    public RippleView btnDirectoryBrowsing;
    @BindView(R.id.btn_bookmark)
    public RippleView btnBookmark;
    /**
     * The search panel's visibility marks search mode, which is read by onBackPressed, onResume,
     * onItemClick and the delayed app-bar hide.
     */
    @BindView(R.id.layout_search)
    public LinearLayout contentSearchLayout;
    @BindView(R.id.btn_remove_ads)
    public RippleView btnRemoveAds;

    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.btn_search)
    public EditText edSearch;

    public FileTypeAdapter fileTypeAdapter;
    public FileAdapter fileAdapter;
    /**
     * Elapsed-realtime timestamp of the last back press that did not exit, in milliseconds since
     * boot; starts at 0 and is compared against a 2000 ms window in onBackPressed.
     */
    public long lastBackPressTime = 0;
    /**
     * Both storage permissions are checked and requested together, so the scan runs only when both
     * are held.
     */
    private final static String[] perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Language captured in initAdapters; onResume compares it with the stored preference and
     * reapplies the language when they differ.
     */
    public String language = "en";

    /**
     * Loads a native ad once connectivity returns, but only if ads are allowed and the ad
     * container is GONE, so a container already showing is not refilled on every network change.
     */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (AppHelper.isNetworkAvailable(context)) {
                    if (PageMultiDexApplication.shouldShowAds()) {
                        if (nativeAdsLayout.getVisibility() == View.GONE) {
                            AdsManager.getInstance().showNativeAd(MainActivity.this, nativeAdsLayout,
                                    "NATIVE_ADS_MAIN_ID");
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, getResources().getString(R.string.permission_require), Toast.LENGTH_LONG).show();
        // Goes through onBackPressed, so while search is open this only closes search; otherwise
        // the rate dialog or the double-press exit rule applies.
        onBackPressed();
    }

    /**
     * Called from initAdapters and again by EasyPermissions after a grant for request code 100. If
     * the permissions are already held it scans at once; if not, it asks, and the scan runs when
     * this method is re-invoked.
     */
    @AfterPermissionGranted(100)
    private void startLoadData() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            loadFiles();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_require), 100, perms);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        PageMultiDexApplication.setAppRunning(true);

        if (connectivityReceiver != null) {
            // Registered before the possible early return below, so onDestroy always has a
            // registration to remove.
            registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        if (!PageMultiDexApplication.isVip()) {
            // Non-VIP users on their first launch go straight to billing when the remote-ads state
            // is 1. The flag is cleared first so this happens once.
            if (PageMultiDexApplication.getPrefs().isFirstLaunch()) {
                if (PageMultiDexApplication.getRemoveAdsState() == 1) {
                    PageMultiDexApplication.getPrefs().setFirstLaunch(false);
                    openBilling();
                    // Returns before refreshAds and initAdapters, so on this path no adapters are
                    // created and no scan is started in this call.
                    return;
                }
            }
        }

        // Runs once per session because the flag is cleared right away. An empty prediction marks
        // a new user and starts the launch count. Later sessions add one to the count until it
        // exceeds the remote LIMIT_CONVERT_FREE_USER, and then mark the user converted, which
        // stops further counting. Example with limit 3 and a count of 1 after the first session:
        // the next sessions raise it to 2, 3 and 4, and the session after that sees 4 > 3 and
        // converts.
        if (PageMultiDexApplication.getPrefs().isNewSession()) {
            PageMultiDexApplication.getPrefs().setNewSession(false);

            if (PageMultiDexApplication.getPrefs().getUserPredict().equals("")) {
                Analytics.logEvent("user_predict", "new");
                PageMultiDexApplication.getPrefs().setUserPredict("new");
                PageMultiDexApplication.getPrefs().setLaunchCount(PageMultiDexApplication.getPrefs().getLaunchCount() + 1);
            } else if (!PageMultiDexApplication.getPrefs().getUserPredict().equals("convert_free_user")) {
                if (PageMultiDexApplication.getPrefs().getLaunchCount() > FirebaseRemoteConfig.getInstance().getLong("LIMIT_CONVERT_FREE_USER")) {
                    Analytics.logEvent("user_predict", "convert_free_user");
                    PageMultiDexApplication.getPrefs().setUserPredict("convert_free_user");
                } else {
                    PageMultiDexApplication.getPrefs().setLaunchCount(PageMultiDexApplication.getPrefs().getLaunchCount() + 1);
                }
            }
        }

        refreshAds();
        initAdapters();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (connectivityReceiver != null) {
            try {
                // Wrapped because unregisterReceiver throws IllegalArgumentException for a
                // receiver that is not registered; the error is only printed.
                unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.btn_bookmark)
    public void btnBookmarkClicked() {
        // The click only installs a ripple-complete listener, so the navigation runs when the
        // RippleView reports its animation finished rather than inside the click itself. The other
        // ripple buttons follow the same pattern.
        btnBookmark.setOnRippleCompleteListener(rippleView -> {
            Intent intent = new Intent(MainActivity.this, BookmarkActivity.class);
            startActivity(intent);
        });
    }

    @OnClick(R.id.btn_clear_search)
    public void btnClearSearchClicked() {
        btnClearSearch.setOnRippleCompleteListener(rippleView -> {
            edSearch.setText("");
            // Clearing the text already fires edSearchChanged with an empty keyword; the explicit
            // call resets the filter as well.
            filterFiles("");
        });
    }

    @OnClick(R.id.btn_close_search)
    public void btnCloseSearchClicked() {
        btnCloseSearch.setOnRippleCompleteListener(rippleView -> {
            closeSearch();
        });
    }

    @OnClick(R.id.btn_directory_browsing)
    public void btnDirectoryBrowsingClicked() {
        btnDirectoryBrowsing.setOnRippleCompleteListener(rippleView -> {
            Intent intent = new Intent(MainActivity.this, FileBrowserActivity.class);
            startActivity(intent);
        });
    }

    @OnClick(R.id.btn_history)
    public void btnHistoryClicked() {
        btnHistory.setOnRippleCompleteListener(rippleView -> {
            Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Enters search mode by collapsing the app bar, hiding the header and footer, showing the
     * search panel and forcing the soft keyboard open.
     */
    @OnClick(R.id.search_bar)
    public void searchLayoutClicked() {
        //hide header bar
        appBarLayout.setExpanded(false);
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        //show search layout
        contentSearchLayout.setVisibility(View.VISIBLE);
        //request focus on edittext
        edSearch.requestFocus();
        //show keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // After one second the app bar is hidden entirely, but only if search is still open, so
        // closing search within that second leaves the app bar visible. The tick callback does
        // nothing; only onFinish matters.
        new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (contentSearchLayout.getVisibility() == View.VISIBLE) appBarLayout.setVisibility(View.GONE);
            }
        }.start();
    }

    @OnClick(R.id.down_bar)
    public void btnSettingClicked() {
        btnSetting.setOnRippleCompleteListener(rippleView -> {
            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(intent);
        });
    }

    @OnClick(R.id.btn_remove_ads)
    public void btnRemoveAdsClicked() {
        btnRemoveAds.setOnRippleCompleteListener(rippleView -> {
            if (PageMultiDexApplication.isVip()) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.you_are_the_vip), Toast.LENGTH_SHORT).show();
            } else {
                openBilling();
            }
        });
    }

    /**
     * Fires on every text change, including the programmatic setText("") in closeSearch and the
     * clear button, and filters on the trimmed text.
     */
    @OnTextChanged(R.id.btn_search)
    public void edSearchChanged() {
        String keyword = edSearch.getText().toString().trim();
        filterFiles(keyword);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves search mode. Outside search it either shows the rate dialog, where
        // either button exits the whole task, or applies a double-press rule.
        if (contentSearchLayout.getVisibility() == View.VISIBLE) {
            closeSearch();
        } else {
            if (PageMultiDexApplication.getPrefs().shouldShowRate()) {
                lastBackPressTime = SystemClock.elapsedRealtime();
                AppHelper.showRateDialog(this,
                        "back_exit",
                        new DialogCallback() {
                            @Override
                            public void onPositiveClick() {
                                PageMultiDexApplication.setAppRunning(false);
                                finishAffinity();
                            }

                            @Override
                            public void onNegativeClick() {
                                PageMultiDexApplication.setAppRunning(false);
                                finishAffinity();
                            }
                        });
            } else {
                // Exits only if the previous non-exiting press was under 2000 ms ago. Example: a
                // press at 10000 ms shows the toast, a press at 11500 (1500 < 2000) exits, and a
                // press at 12500 instead (2500) shows the toast again and restarts the window.
                if (SystemClock.elapsedRealtime() - lastBackPressTime < 2000) {
                    finishAffinity();
                } else {
                    lastBackPressTime = SystemClock.elapsedRealtime();
                    Toast.makeText(this, getResources().getString(R.string.click_exit_again), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Undoes searchLayoutClicked. The app bar is made visible before it is expanded, because the
     * delayed timer may have set it to GONE.
     */
    public final void closeSearch() {
        //show appbar
        appBarLayout.setVisibility(View.VISIBLE);
        appBarLayout.setExpanded(true);
        headerLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        //hide search layout
        contentSearchLayout.setVisibility(View.GONE);
        //clear text and focus
        edSearch.setText("");
        edSearch.clearFocus();
        //hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
        //reset filter
        filterFiles("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the current keyword while search is open, so the list matches the query after
        // returning from another screen.
        if (contentSearchLayout.getVisibility() == View.VISIBLE) {
            String keyword = edSearch.getText().toString().trim();
            filterFiles(keyword);
        }

        if (!language.equals(PageMultiDexApplication.getPrefs().getLanguage())) {
            AppHelper.applyLanguage(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so delete and rename events reach this screen only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a native ad only when ads are allowed and the network is up; otherwise it hides the
     * container. It also sets the remove-ads button and may offer an upgrade dialog.
     */
    public final void refreshAds() {
        if (PageMultiDexApplication.shouldShowAds() && AppHelper.isNetworkAvailable(this)) {
            nativeAdsLayout.setVisibility(View.VISIBLE);
            AdsManager.getInstance().showNativeAd(this,
                    nativeAdsLayout,
                    "NATIVE_ADS_MAIN_ID");
        } else {
            nativeAdsLayout.setVisibility(View.GONE);
        }

        if (PageMultiDexApplication.isVip()) {
            btnRemoveAds.setVisibility(View.GONE);
        } else {
            btnRemoveAds.setVisibility(View.VISIBLE);
        }

        // This check runs after the VIP check, so a remove-ads state of 1 shows the button and any
        // other value hides it, whatever the VIP check set.
        if (PageMultiDexApplication.getRemoveAdsState() == 1) {
            btnRemoveAds.setVisibility(View.VISIBLE);
        } else {
            btnRemoveAds.setVisibility(View.GONE);
        }

        // The upgrade dialog appears only while it has not been dismissed and the remote
        // VERSION_CODE is greater than 5. Both dialog buttons set the dismissed flag, so it is
        // offered at most until the user answers once.
        if (!PageMultiDexApplication.getPrefs().isUpgradeDismissed()) {
            if (5L <
                    FirebaseRemoteConfig.getInstance().getLong("VERSION_CODE"))
                new UpgradeDialog(this, new UpgradeDialog.UpgradeListener() {
                    @Override
                    public void onUpdateNow() {
                        PageMultiDexApplication.getPrefs().setUpgradeDismissed(true);
                        // Tries the market: URI first; if starting it throws, for example when no
                        // app handles that scheme, it falls back to the web store page for the
                        // same package.
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(i);
                        } catch (Exception e) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onUpdateLater() {
                        PageMultiDexApplication.getPrefs().setUpgradeDismissed(true);
                    }
                }).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-invokes the @AfterPermissionGranted(100) method when
        // everything is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onFileTypeSelected(FileType fileType, int position) {
        Intent intent = new Intent(MainActivity.this, FileActivity.class);
        // Passes the category's type string under the key FileActivity's canonical name. A type
        // not listed here adds no extra, but the activity still starts.
        switch (fileType.getType()) {
            case "TYPE_ALL":
                intent.putExtra(FileActivity.class.getCanonicalName(), "TYPE_ALL");
                break;
            case "TYPE_EXCEL":
                intent.putExtra(FileActivity.class.getCanonicalName(), "TYPE_EXCEL");
                break;
            case "TYPE_PDF":
                intent.putExtra(FileActivity.class.getCanonicalName(), "TYPE_PDF");
                break;
            case "TYPE_WORD":
                intent.putExtra(FileActivity.class.getCanonicalName(), "TYPE_WORD");
                break;
            case "TYPE_POWER_POINT":
                intent.putExtra(FileActivity.class.getCanonicalName(), "TYPE_POWER_POINT");
                break;
            case "TYPE_TEXT":
                intent.putExtra(FileActivity.class.getCanonicalName(), "TYPE_TEXT");
                break;
            case "TYPE_CSV":
                intent.putExtra(FileActivity.class.getCanonicalName(), "TYPE_CSV");
                break;
            case "TYPE_RTF":
                intent.putExtra(FileActivity.class.getCanonicalName(), "TYPE_RTF");
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onItemClick(FileItem fileItem, int position) {
        // Hides the keyboard before any ad or viewer covers the screen while search is open.
        if (contentSearchLayout.getVisibility() == View.VISIBLE) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
        }
        if (PageMultiDexApplication.shouldShowAds()) {
            // The file opens only after the interstitial closes or fails, so the user always
            // reaches the file. A failure also logs an event and loads a new interstitial using
            // the remote INTERSTITIAL_ADS_MAIN_ID.
            AdsManager.getInstance().showInterstitial(new AdsManager.AdsCallback() {
                @Override
                public void onAdClosed() {
                    openFile(fileItem);
                }

                @Override
                public void onAdFailed() {
                    Analytics.logEvent("count_interstitial_ads_main");
                    AdsManager.getInstance().loadInterstitial(
                            FirebaseRemoteConfig.getInstance().getString("INTERSTITIAL_ADS_MAIN_ID"));
                    openFile(fileItem);
                }
            }, this);
        } else {
            openFile(fileItem);
        }
    }

    public final void openFile(FileItem fileItem) {
        // Chooses a viewer from the lower-cased, trimmed extension. Office and text formats use
        // the "filePath" extra with request code 1, while PDF and CSV use their viewer's canonical
        // name as the key. Any other extension opens nothing.
        switch (FileUtils.getExtension(fileItem.getPath()).toLowerCase().trim()) {
            case "xlsx":
            case "xls":
            case "docx":
            case "doc":
            case "ppt":
            case "pptx":
            case "txt":
            case "rtf":
                Intent mIntent = new Intent();
                mIntent.setClass(MainActivity.this, OfficeViewerActivity.class);
                mIntent.putExtra("filePath", fileItem.getPath());
                startActivityForResult(mIntent, 1);
                break;
            case "pdf":
                Intent pdfIntent = new Intent(MainActivity.this, PdfViewerActivity.class);
                pdfIntent.putExtra(PdfViewerActivity.class.getCanonicalName(), fileItem.getPath());
                startActivity(pdfIntent);
                break;
            case "csv":
                Intent csvIntent = new Intent(MainActivity.this, CSVFileViewerActivity.class);
                csvIntent.putExtra(CSVFileViewerActivity.class.getCanonicalName(), fileItem.getPath());
                startActivity(csvIntent);
                break;
        }
    }

    @Override
    public void onMoreClick(FileItem fileItem, int position) {
        MoreActionFragment fragment = MoreActionFragment.newInstance(fileItem);
        fragment.show(getSupportFragmentManager(), fragment.getTag());
    }

    /**
     * Each call starts a fresh task, and the whole storage scan is repeated even for a single
     * delete or rename.
     */
    public final void loadFiles() {
        LoadFilesTask task = new LoadFilesTask();
        task.execute();
    }

    /**
     * Called after each scan finishes; it decides visibility purely from whether the adapter's
     * item list is empty.
     */
    public final void updateEmptyState() {
        if (fileAdapter.getItems().isEmpty()) {
            rvFile.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            rvFile.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A non-static inner class, so it can reach the activity's views and adapters directly; the
     * lint warning about that reference is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadFilesTask extends AsyncTask<Void, Integer, List<FileItem>> {

        public List<FileItem> allFiles;
        public List<FileItem> xlsFiles;
        public List<FileItem> pdfFiles;
        public List<FileItem> docFiles;
        public List<FileItem> pptFiles;
        public List<FileItem> txtFiles;
        public List<FileItem> csvFiles;
        public List<FileItem> rtfFiles;

        /**
         * The per-type lists are built here on the main thread before the scan fills them.
         * onPostExecute reads them back as fields. Each task has its own, so a rescan started
         * during a scan does not write into the lists of the other.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            allFiles = new ArrayList<>();
            xlsFiles = new ArrayList<>();
            pdfFiles = new ArrayList<>();
            docFiles = new ArrayList<>();
            pptFiles = new ArrayList<>();
            txtFiles = new ArrayList<>();
            csvFiles = new ArrayList<>();
            rtfFiles = new ArrayList<>();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public List<FileItem> doInBackground(Void... params) {
            // rs receives every scanned file, and each file is also added to at most one per-type
            // list by extension. These lists are written off the main thread and read in
            // onPostExecute.
            List<FileItem> rs = new ArrayList<>();
            File sdcard = Environment.getExternalStorageDirectory();
            // Any exception is only printed, and whatever was collected so far is returned: an
            // empty list if scanning fails, or a partial one if the loop fails midway.
            try {
                ArrayList<File> scannedFiles = new ArrayList<>(FileScanner.listFiles(sdcard,
                        FileConstants.SUPPORTED_EXTENSIONS, true));
                for (File f : scannedFiles) {
                    FileItem fileItem = new FileItem();
                    fileItem.setName(f.getName());
                    fileItem.setPath(f.getPath());
                    fileItem.setSize(f.length());
                    fileItem.setLastModified(f.lastModified());
                    rs.add(fileItem);
                    switch (FileUtils.getExtension(f.getPath()).toLowerCase().trim()) {
                        case "xlsx":
                        case "xls":
                            xlsFiles.add(fileItem);
                            break;
                        case "docx":
                        case "doc":
                            docFiles.add(fileItem);
                            break;
                        case "ppt":
                        case "pptx":
                            pptFiles.add(fileItem);
                            break;
                        case "pdf":
                            pdfFiles.add(fileItem);
                            break;
                        case "txt":
                            txtFiles.add(fileItem);
                            break;
                        case "csv":
                            csvFiles.add(fileItem);
                            break;
                        case "rtf":
                            rtfFiles.add(fileItem);
                            break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return rs;
        }

        @Override
        public void onPostExecute(List<FileItem> rs) {
            super.onPostExecute(rs);
            progressBar.setVisibility(View.GONE);
            // Builds the eight category entries in a fixed order with All first. Each count is the
            // size of the list handed in with it.
            List<FileType> fileTypes = new ArrayList<>();
            fileTypes.add(new FileType(R.drawable.ic_all_file,
                    getResources().getString(R.string.all_files),
                    "TYPE_ALL",
                    rs.size(),
                    rs));
            fileTypes.add(new FileType(R.drawable.ic_xlx_file,
                    getResources().getString(R.string.xlx_files),
                    "TYPE_EXCEL",
                    xlsFiles.size(),
                    xlsFiles));
            fileTypes.add(new FileType(R.drawable.ic_pdf_file,
                    getResources().getString(R.string.pdf_files),
                    "TYPE_PDF",
                    pdfFiles.size(),
                    pdfFiles));
            fileTypes.add(new FileType(R.drawable.ic_doc_file,
                    getResources().getString(R.string.doc_files),
                    "TYPE_WORD",
                    docFiles.size(),
                    docFiles));
            fileTypes.add(new FileType(R.drawable.ic_ppt_file,
                    getResources().getString(R.string.ppt_files),
                    "TYPE_POWER_POINT",
                    pptFiles.size(),
                    pptFiles));
            fileTypes.add(new FileType(R.drawable.ic_txt_file,
                    getResources().getString(R.string.txt_files),
                    "TYPE_TEXT",
                    txtFiles.size(),
                    txtFiles));
            fileTypes.add(new FileType(R.drawable.ic_csv_file,
                    getResources().getString(R.string.csv_files),
                    "TYPE_CSV",
                    csvFiles.size(),
                    csvFiles));
            fileTypes.add(new FileType(R.drawable.ic_rtf_file,
                    getResources().getString(R.string.rtf_files),
                    "TYPE_RTF",
                    rtfFiles.size(),
                    rtfFiles));
            fileTypeAdapter.setFileTypes(fileTypes);
            // Sorts newest first by comparing o2 to o1. Example: files modified at 100 and 200 end
            // up ordered 200, 100.
            Collections.sort(rs, new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    return Long.valueOf(o2.getLastModified()).compareTo(
                            o1.getLastModified());
                }
            });
            // The item list is set before updateEmptyState, which reads it to choose between the
            // list and the empty view.
            fileAdapter.setItems(rs);
            updateEmptyState();
        }
    }

    public final void filterFiles(String keyword) {
        // Delegates to the adapter's Filter; an empty keyword is what the search-closing paths
        // pass to reset it.
        fileAdapter.getFilter().filter(keyword);
    }

    /**
     * Any delete or rename event triggers a full rescan, which rebuilds both the category counts
     * and the file list.
     */
    @Subscribe
    public void onDeleteEvent(DeleteEvent event) {
        loadFiles();
    }

    @Subscribe
    public void onRenameEvent(RenameEvent event) {
        loadFiles();
    }

    public final void openBilling() {
        Intent intent = new Intent(MainActivity.this, BillingActivity.class);
        startActivity(intent);
    }

    /**
     * The adapters must exist before startLoadData, because the scan's onPostExecute writes into
     * both. Capturing the language here sets the baseline onResume compares against.
     */
    public final void initAdapters() {
        language = PageMultiDexApplication.getPrefs().getLanguage();

        fileTypeAdapter = new FileTypeAdapter(this, this);
        rvFileType.setAdapter(fileTypeAdapter);
        fileAdapter = new FileAdapter(this, this);
        rvFile.setAdapter(fileAdapter);

        startLoadData();
    }
}

/*
 * Shows a searchable, sortable list of documents found on external storage, narrowed to one
 * document family by an intent extra. onCreate binds views, registers a connectivity receiver and
 * sets ad visibility. It then calls initFileList, which picks the title and extension set and
 * starts LoadFilesTask. That task scans storage off the main thread and hands a newest-first list
 * to the adapter. Search text and sort choices act on the adapter, and rename or delete events
 * from EventBus, received only between onStart and onStop, trigger a fresh scan. Tapping an item
 * may first show an interstitial, then openFile routes the path to a viewer chosen by extension.
 */
package com.calbedor.document.filereader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;
import com.calbedor.document.filereader.ui.dialog.SortDialog;
import com.calbedor.document.filereader.ui.fragment.MoreActionFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.docreader.app.core.helper.AdsManager;
import com.docreader.app.core.helper.Analytics;
import com.docreader.app.core.helper.AppHelper;
import com.docreader.app.core.helper.DeleteEvent;
import com.docreader.app.core.helper.FileScanner;
import com.docreader.app.core.helper.RenameEvent;
import com.docreader.app.core.listener.FileItemListener;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.ui.adapter.FileAdapter;
import com.docreader.app.core.file.FileUtils;
import com.docreader.app.core.file.data.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileActivity extends BaseActivity implements FileItemListener {
    /**
     * Created in initFileList; search, sort and the empty-state check all go through it, so it
     * must exist before any of them run.
     */
    private FileAdapter fileAdapter;
    /**
     * Read from the launching intent under this class's canonical name; decides the header title
     * and the extension set.
     */
    private String fileType;
    /**
     * Extension set handed to FileScanner by the background scan; initFileList replaces it for
     * every type it recognises, so this starting value is only used when the type matches no case.
     */
    private String[] extensions = {
            ".xls", ".xlsx", ".pdf", ".doc", ".docx",
            ".ppt", ".pptx", ".txt", ".csv", ".rtf"};

    @BindView(R.id.btnBack)
    RippleView btnBack;
    @BindView(R.id.btnSort)
    RippleView btnSort;
    @BindView(R.id.headerTitle)
    TextView headerTitle;
    @BindView(R.id.rvFile)
    RecyclerView rvFile;
    @BindView(R.id.nativeAdsLayout)
    CardView nativeAdsLayout;
    @BindView(R.id.btnRemoveAds)
    RippleView btnRemoveAds;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.btnClearSearch)
    RippleView btnClearSearch;
    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.searchLayout)
    RelativeLayout searchLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @OnClick(R.id.btnBack)
    void btnBackClicked() {
        // The click only installs a ripple-complete listener, so navigation waits until the ripple
        // animation ends.
        btnBack.setOnRippleCompleteListener(rippleView -> onBackPressed());
    }

    @OnClick(R.id.btnClearSearch)
    void btnClearSearchClicked() {
        btnClearSearch.setOnRippleCompleteListener(rippleView -> {
            // setText also fires edSearchChanged through the text watcher, so the adapter filter
            // runs with an empty query on this path too.
            edSearch.setText("");
            filterFiles("");
        });
    }

    @OnTextChanged(R.id.edSearch)
    void edSearchChanged() {
        // Runs on every text change; trimming makes "  pdf " and "pdf" filter the same way.
        filterFiles(edSearch.getText().toString().trim());
    }

    // Loads the native ad once the connection comes back while the ad view is still hidden.
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The GONE check stops a reconnect from reloading an ad already on screen; for
            // example, if updateAdVisibility hid the layout because there was no network at start,
            // the next connectivity broadcast with a network present loads the ad.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)
                    && AppHelper.isNetworkAvailable(context)
                    && PageMultiDexApplication.shouldShowAds()
                    && nativeAdsLayout.getVisibility() == View.GONE) {
                AdsManager.getInstance().showNativeAd(FileActivity.this, nativeAdsLayout, "NATIVE_ADS_FILE_ID");
            }
        }
    };

    @OnClick(R.id.btnRemoveAds)
    void btnRemoveAdsClicked() {
        // VIP users only get a toast; everyone else is sent to BillingActivity.
        btnRemoveAds.setOnRippleCompleteListener(rippleView -> {
            if (PageMultiDexApplication.isVip()) {
                Toast.makeText(this, getResources().getString(R.string.you_are_the_vip), Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(FileActivity.this, BillingActivity.class));
            }
        });
    }

    @OnClick(R.id.btnSort)
    void btnSortClicked() {
        btnSort.setOnRippleCompleteListener(rippleView -> {
            SortDialog sortDialog = new SortDialog(this, new SortDialog.SortListener() {
                @Override
                public void onSortSelected(int value) {
                    // Choice mapping: 1 is name A to Z, 2 is name Z to A, 3 is size, and any other
                    // value, such as 0 or 4, falls through to date.
                    if (value == 1) {
                        fileAdapter.sortByNameAscending();
                    } else if (value == 2) {
                        fileAdapter.sortByNameDescending();
                    } else if (value == 3) {
                        fileAdapter.sortBySize();
                    } else {
                        fileAdapter.sortByDate();
                    }
                }
            });
            sortDialog.show();
        });
    }

    /**
     * Must run after the adapter's items change so the list and the empty layout swap according to
     * the new contents.
     */
    private void updateEmptyState() {
        if (fileAdapter.getItems().isEmpty()) {
            rvFile.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            rvFile.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void initFileList() {
        // Callers must supply this extra: switching on a null String throws NullPointerException.
        fileType = getIntent().getStringExtra(FileActivity.class.getCanonicalName());
        fileAdapter = new FileAdapter(this, this);
        rvFile.setAdapter(fileAdapter);

        switch (fileType) {
            case "TYPE_EXCEL":
                headerTitle.setText(getResources().getString(R.string.xlx_files));
                // Extensions here have no leading dot; for example TYPE_WORD makes the scan look
                // for doc and docx only.
                extensions = new String[]{"xls", "xlsx"};
                break;
            case "TYPE_WORD":
                headerTitle.setText(getResources().getString(R.string.doc_files));
                extensions = new String[]{"doc", "docx"};
                break;
            case "TYPE_CSV":
                headerTitle.setText(getResources().getString(R.string.csv_files));
                extensions = new String[]{"csv"};
                break;
            case "TYPE_PDF":
                headerTitle.setText(getResources().getString(R.string.pdf_files));
                extensions = new String[]{"pdf"};
                break;
            case "TYPE_POWER_POINT":
                headerTitle.setText(getResources().getString(R.string.ppt_files));
                extensions = new String[]{"ppt", "pptx"};
                break;
            case "TYPE_TEXT":
                headerTitle.setText(getResources().getString(R.string.txt_files));
                extensions = new String[]{"txt"};
                break;
            case "TYPE_RTF":
                headerTitle.setText(getResources().getString(R.string.rtf_files));
                extensions = new String[]{"rtf"};
                break;
            case "TYPE_ALL":
                headerTitle.setText(getResources().getString(R.string.all_files));
                extensions = new String[]{
                        "xls", "xlsx", "pdf", "doc", "docx",
                        "ppt", "pptx", "txt", "csv", "rtf"};
        }
        // Started only after extensions is set, because the background task reads that field when
        // it runs.
        loadFiles();
    }


    /**
     * Called once from onCreate; when ads are off or there is no network, the layout stays GONE
     * and connectivityReceiver may load the ad later.
     */
    private void updateAdVisibility() {
        if (PageMultiDexApplication.shouldShowAds() && AppHelper.isNetworkAvailable(this)) {
            nativeAdsLayout.setVisibility(View.VISIBLE);
            AdsManager.getInstance().showNativeAd(this, nativeAdsLayout, "NATIVE_ADS_FILE_ID");
        } else
            nativeAdsLayout.setVisibility(View.GONE);

        // The remove-ads button is hidden for VIP users and shown to everyone else.
        if (PageMultiDexApplication.isVip()) {
            btnRemoveAds.setVisibility(View.GONE);
        } else {
            btnRemoveAds.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        // Views must be bound before the receiver, ad setup or file list touch them.
        ButterKnife.bind(this);

        if (connectivityReceiver != null)
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        updateAdVisibility();

        initFileList();
    }

    @Subscribe
    public void onRenameEvent(RenameEvent eventRename) {
        // A rename elsewhere triggers a full rescan rather than patching the adapter in place.
        loadFiles();
    }

    @Subscribe
    public void onDeleteEvent(DeleteEvent eventDelete) {
        // A delete likewise triggers a full rescan so the removed file disappears.
        loadFiles();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so events are delivered only while the activity is started; events
        // posted while it is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard tied to the search field's window as the activity goes away.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);

        if (connectivityReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered; the failure is only
            // printed so destruction continues.
            try {
                unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadFiles() {
        // execute queues on AsyncTask's default serial executor, so repeated calls run one after
        // another and each finished task replaces the adapter list.
        new LoadFilesTask().execute();
    }

    @Override
    public void onMoreClick(FileItem model, int pos) {
        MoreActionFragment moreActionFragment = MoreActionFragment.newInstance(model);
        moreActionFragment.show(getSupportFragmentManager(), moreActionFragment.getTag());
    }

    @Override
    public void onItemClick(FileItem model, int pos) {
        // With ads on, the file opens only from an ad callback, whether the ad failed or was
        // closed; with ads off it opens at once.
        if (PageMultiDexApplication.shouldShowAds()) {
            AdsManager.getInstance().showInterstitial(new AdsManager.AdsCallback() {
                @Override
                public void onAdFailed() {
                    openFile(model);
                }

                @Override
                public void onAdClosed() {
                    Analytics.logEvent("count_interstitial_ads_file");
                    // After a shown ad closes, the next interstitial is preloaded using the unit
                    // id from remote config.
                    AdsManager.getInstance().loadInterstitial(FirebaseRemoteConfig.getInstance().getString("INTERSTITIAL_ADS_FILE_ID"));
                    openFile(model);
                }
            }, this);
        } else {
            openFile(model);
        }
    }

    private void filterFiles(String typed) {
        // Android's Filter works asynchronously, so the adapter publishes the filtered results
        // after this call returns.
        fileAdapter.getFilter().filter(typed);
    }

    /**
     * Takes no input, publishes no progress, and returns the FileItem list built from the scan.
     */
    private class LoadFilesTask extends AsyncTask<Void, Integer, List<FileItem>> {
        @Override
        protected List<FileItem> doInBackground(Void... params) {
            List<FileItem> results = new ArrayList<>();
            File rootDir = Environment.getExternalStorageDirectory();
            try {
                // The scan starts at the storage root and is recursive (third argument true); an
                // exception anywhere returns the items gathered so far, often none, which then
                // shows the empty layout.
                Collection<File> fileCollection = FileScanner.listFiles(rootDir, extensions, true);
                List<File> fileList = new ArrayList<>(fileCollection);
                for (File file : fileList) {
                    FileItem fileModel = new FileItem();
                    fileModel.setName(file.getName());
                    fileModel.setPath(file.getPath());
                    // Size in bytes and last-modified time in milliseconds feed the adapter's size
                    // and date sorts and the newest-first order below.
                    fileModel.setSize(file.length());
                    fileModel.setLastModified(file.lastModified());
                    results.add(fileModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return results;
        }

        @Override
        protected void onPostExecute(List<FileItem> results) {
            super.onPostExecute(results);
            // onPostExecute runs on the main thread, so views can be touched here.
            progressBar.setVisibility(View.GONE);
            // Newest files first
            Collections.sort(results, new Comparator<FileItem>() {
                @Override
                public int compare(final FileItem object1, final FileItem object2) {
                    // Swapping the arguments gives descending order: an item with time 2000 sorts
                    // before one with time 1000.
                    return Long.valueOf(object2.getLastModified()).compareTo(object1.getLastModified());
                }
            });
            fileAdapter.setItems(results);
            // Called after setItems so that the empty check sees the new list.
            updateEmptyState();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the background scan starts and hidden again in
            // onPostExecute.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void openFile(FileItem fileModel) {
        // The extension is lowercased and trimmed, so "Report.PDF" goes to the PDF viewer; an
        // unmatched extension does nothing.
        switch (FileUtils.getExtension(fileModel.getPath()).toLowerCase().trim()) {
            case "xlsx":
            case "xls":
            case "doc":
            case "docx":
            case "ppt":
            case "pptx":
            case "txt":
            case "rtf":
                Intent intent = new Intent();
                intent.setClass(FileActivity.this, OfficeViewerActivity.class);
                // The office viewer reads the path under the literal key "filePath", while the CSV
                // and PDF viewers use their own canonical class name as the key.
                intent.putExtra("filePath", fileModel.getPath());
                startActivityForResult(intent, 1);
                break;
            case "csv":
                Intent csvFileIntent = new Intent(this, CSVFileViewerActivity.class);
                csvFileIntent.putExtra(CSVFileViewerActivity.class.getCanonicalName(), fileModel.getPath());
                startActivity(csvFileIntent);
                break;
            case "pdf":
                Intent pdfFileIntent = new Intent(this, PdfViewerActivity.class);
                pdfFileIntent.putExtra(PdfViewerActivity.class.getCanonicalName(), fileModel.getPath());
                startActivity(pdfFileIntent);
                break;
            default:
                break;
        }
    }
}

/*
 * Lists previously opened documents and opens a chosen one in a viewer picked by its file
 * extension. onCreate binds the views through ButterKnife and then calls initViews, which creates
 * the activity-scoped FileViewModel and the adapter. onResume calls loadHistory every time the
 * screen comes to the foreground, so the list is rebuilt from the stored history on each return.
 * Item taps may first show an interstitial ad and then go through openFileViewer. Remove taps
 * delete the record by path and rebuild the list.
 */
package com.calbedor.document.filereader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;
import com.calbedor.document.filereader.data.entity.History;

import androidx.lifecycle.ViewModelProviders;

import com.docreader.app.core.file.FileUtils;
import com.docreader.app.core.file.data.model.FileItem;
import com.docreader.app.core.helper.AdsManager;
import com.docreader.app.core.helper.Analytics;
import com.docreader.app.core.helper.ViewModelFactoryProvider;
import com.docreader.app.core.listener.HistoryItemListener;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.ui.FileViewModel;
import com.docreader.app.core.ui.adapter.FileAdapter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements HistoryItemListener {

    public FileViewModel historyViewModel;

    public FileAdapter fileAdapter;

    @BindView(R.id.btnBack)
    public RippleView btnBack;
    @BindView(R.id.rvFile)
    public RecyclerView rvFile;
    @BindView(R.id.emptyLayout)
    public LinearLayout emptyLayout;

    @OnClick(R.id.btnBack)
    public void btnBackClicked() {
        // Back navigation is deferred to the ripple's completion callback instead of running
        // directly inside the click handler.
        btnBack.setOnRippleCompleteListener(rippleView -> onBackPressed());
    }

    public final void initViews() {
        // ViewModelProviders scopes the FileViewModel to this activity through the shared factory,
        // so the same instance outlives configuration changes.
        historyViewModel = ViewModelProviders.of(this, ViewModelFactoryProvider.getFactory(this)).get(FileViewModel.class);

        fileAdapter = new FileAdapter(this, this);
        // This must run after ButterKnife.bind, because rvFile is null until binding has happened.
        rvFile.setAdapter(fileAdapter);
    }

    /**
     * Each stored History whose path still exists becomes a FileItem, with name, size and
     * modification time read fresh from disk. Records whose file is gone are deleted by id.
     * Example: three records where one file was removed gives two rows shown and one record
     * deleted.
     */
    public final void loadHistory() {
        List<FileItem> list = new ArrayList<>();
        for (History history : historyViewModel.getHistory()) {
            File file = new File(history.getPath());
            if (file.exists()) {
                FileItem fileItem = new FileItem();
                fileItem.setName(file.getName());
                fileItem.setPath(file.getPath());
                fileItem.setSize(file.length());
                fileItem.setLastModified(file.lastModified());
                list.add(fileItem);
            } else {
                // drop history entries whose file no longer exists
                historyViewModel.deleteHistory(history.getId());
            }
        }
        fileAdapter.setItems(list);
        // An empty result hides the list and shows the empty layout instead, and the reverse
        // applies otherwise, so exactly one of them is visible.
        if (list.isEmpty()) {
            rvFile.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            rvFile.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public final void openFileViewer(FileItem fileItem) {
        // The extension is lowercased and trimmed, so "Report.PDF" still matches "pdf". An
        // extension that matches no case starts nothing.
        String extension = FileUtils.getExtension(fileItem.getPath()).toLowerCase().trim();
        Intent intent;
        switch (extension) {
            case "pdf":
                intent = new Intent(this, PdfViewerActivity.class);
                // The PDF and CSV viewers take the path under their own class's canonical name as
                // the extra key, while the office viewer below reads it from "filePath".
                intent.putExtra(PdfViewerActivity.class.getCanonicalName(), fileItem.getPath());
                startActivity(intent);
                break;
            case "csv":
                intent = new Intent(this, CSVFileViewerActivity.class);
                intent.putExtra(CSVFileViewerActivity.class.getCanonicalName(), fileItem.getPath());
                startActivity(intent);
                break;
            case "doc":
            case "docx":
            case "ppt":
            case "pptx":
            case "xls":
            case "xlsx":
            case "rtf":
            case "txt":
                intent = new Intent();
                intent.setClass(this, OfficeViewerActivity.class);
                intent.putExtra("filePath", fileItem.getPath());
                // Unlike the PDF and CSV branches, this one starts the viewer for a result, with
                // request code 1.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate on first launch, which relies on initViews having
        // already set historyViewModel and fileAdapter.
        loadHistory();
    }

    @Override
    public void onRemoveClick(FileItem item, int position) {
        // Removal is keyed by path here, whereas loadHistory's clean-up deletes by id. The list is
        // reloaded so the adapter drops the row.
        historyViewModel.removeHistory(item.getPath());
        loadHistory();
    }

    @Override
    public void onItemClick(FileItem item, int position) {
        // The file opens whether the ad closes or fails. A failure also logs an event and requests
        // a new interstitial, using the unit id read from remote config.
        if (PageMultiDexApplication.shouldShowAds()) {
            AdsManager.getInstance().showInterstitial(new AdsManager.AdsCallback() {
                @Override
                public void onAdClosed() {
                    openFileViewer(item);
                }

                @Override
                public void onAdFailed() {
                    Analytics.logEvent("count_interstitial_ads_history");
                    AdsManager.getInstance().loadInterstitial(FirebaseRemoteConfig.getInstance().getString("INTERSTITIAL_ADS_HISTORY_ID"));
                    openFileViewer(item);
                }
            }, this);
        } else {
            openFileViewer(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        // initViews must follow bind, because it uses rvFile.
        initViews();
    }
}

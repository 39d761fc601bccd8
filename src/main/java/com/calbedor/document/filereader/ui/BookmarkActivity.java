/*
 * Shows the user's bookmarked documents in a list and opens the chosen one in a viewer picked by
 * file extension. The view model supplies the bookmarks, and reloadBookmarks turns each one into a
 * FileItem read from the file on disk. It then feeds the adapter and switches between the list and
 * an empty view. The adapter calls back into onItemClick and removeBookmark through
 * BookmarkActionListener. Binding must finish in onCreate before the adapter is attached, and
 * onResume reloads so the list is fresh each time the screen comes back to the front.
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
import com.calbedor.document.filereader.data.entity.Bookmark;

import androidx.lifecycle.ViewModelProviders;

import com.docreader.app.core.file.FileUtils;
import com.docreader.app.core.file.data.model.FileItem;
import com.docreader.app.core.helper.Analytics;
import com.docreader.app.core.helper.AdsManager;
import com.docreader.app.core.helper.ViewModelFactoryProvider;
import com.docreader.app.core.listener.BookmarkActionListener;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.ui.FileViewModel;
import com.docreader.app.core.ui.adapter.BookmarkAdapter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookmarkActivity extends BaseActivity implements BookmarkActionListener {

    @BindView(R.id.rvFile)
    public RecyclerView rvFile;
    @BindView(R.id.btnBack)
    public RippleView btnBack;
    @BindView(R.id.emptyLayout)
    public LinearLayout emptyLayout;

    /**
     * Set in initViewModelAndAdapter and shared by reloadBookmarks and both listener callbacks.
     */
    public FileViewModel viewModel;
    public BookmarkAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        // Fills the view fields; initViewModelAndAdapter reads rvFile, so it must run after this.
        ButterKnife.bind(this);
        initViewModelAndAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than only in onCreate refreshes the list after returning from a
        // viewer, dropping any bookmark whose file has since disappeared.
        reloadBookmarks();
    }

    @OnClick(R.id.btnBack)
    public void btnBackClicked() {
        // The back action runs only once the ripple animation completes, not at the moment of the
        // click.
        btnBack.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onBackPressed();
            }
        });
    }

    public final void initViewModelAndAdapter() {
        // Obtains FileViewModel through the shared factory, scoped to this activity.
        viewModel = ViewModelProviders
                .of(this, ViewModelFactoryProvider.getFactory(this))
                .get(FileViewModel.class);

        // The activity is passed for both arguments; as a BookmarkActionListener it receives the
        // item clicks and remove requests.
        adapter = new BookmarkAdapter(this, this);

        rvFile.setAdapter(adapter);
    }


    // Lists bookmarks whose files still exist and drops the ones whose files are gone.
    public final void reloadBookmarks() {
        List<FileItem> fileItems = new ArrayList<>();

        // Iterating also deletes stale bookmarks from the store, so a missing file's entry does
        // not reappear on the next reload.
        for (Bookmark bookmark : viewModel.getBookmarks()) {
            File file = new File(bookmark.getPath());
            if (file.exists()) {
                // Name, size and last-modified time are read fresh from disk at each reload.
                FileItem item = new FileItem();
                item.setName(file.getName());
                item.setPath(file.getPath());
                item.setSize(file.length());
                item.setLastModified(file.lastModified());
                fileItems.add(item);
            } else {
                viewModel.deleteBookmarkById(bookmark.getId());
            }
        }
        // The adapter always receives the new list, even when it is empty, so rows from an earlier
        // load are replaced.
        adapter.setItems(fileItems);
        if (fileItems.isEmpty()) {
            rvFile.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            rvFile.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(FileItem fileItem, int position) {
        // With ads on, the file opens only after the interstitial closes or fails to show, so both
        // callbacks end in openFile.
        if (PageMultiDexApplication.shouldShowAds()) {
            AdsManager.getInstance().showInterstitial(new AdsManager.AdsCallback() {
                @Override
                public void onAdClosed() {
                    openFile(fileItem);
                }

                @Override
                public void onAdFailed() {
                    Analytics.logEvent("count_interstitial_ads_bookmark");
                    // After a failed show, a new interstitial is requested with the id from remote
                    // config, ready for a later click.
                    AdsManager.getInstance().loadInterstitial(FirebaseRemoteConfig.getInstance().getString("INTERSTITIAL_ADS_BOOKMARK_ID"));
                    openFile(fileItem);
                }
            }, this);
        } else {
            openFile(fileItem);
        }
    }

    @Override
    public void removeBookmark(FileItem fileItem, int position) {
        // Deletes by path, not by id, and ignores position; the full reload then re-checks every
        // file.
        viewModel.deleteBookmark(fileItem.getPath());
        reloadBookmarks();
    }

    public final void openFile(FileItem currentDocument) {
        String path = currentDocument.getPath();
        String extension = FileUtils.getExtension(path);
        // Lowercasing lets "Report.PDF" match "pdf"; trim drops surrounding spaces.
        extension = extension.toLowerCase().trim();

        Intent intent;
        switch (extension) {
            // Any other extension, for example "zip", opens nothing.
            default:
                break;

            case "txt":
            case "ppt":
            case "rtf":
            case "xls":
            case "doc":
            case "pptx":
            case "xlsx":
            case "docx": {
                intent = new Intent();
                intent.setClass(this, OfficeViewerActivity.class);
                // Office formats pass the path under the literal key "filePath" and start with
                // request code 1.
                intent.putExtra("filePath", path);
                startActivityForResult(intent, 1);
                break;
            }

            case "pdf": {
                intent = new Intent(this, PdfViewerActivity.class);
                // The extra key is the viewer's canonical class name; CSVFileViewerActivity reads
                // the same key in initViewAndLoad.
                intent.putExtra(PdfViewerActivity.class.getCanonicalName(), path);
                startActivity(intent);
                break;
            }
            case "csv": {
                intent = new Intent(this, CSVFileViewerActivity.class);
                intent.putExtra(CSVFileViewerActivity.class.getCanonicalName(), path);
                startActivity(intent);
                break;
            }
        }
    }
}

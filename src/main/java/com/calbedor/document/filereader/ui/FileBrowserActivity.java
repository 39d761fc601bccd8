/*
 * Lets the user walk external storage folder by folder, listing sub-folders and supported
 * documents. The folders list works as a stack of opened directories. setupFolderList pushes the
 * storage root, each folder tap pushes and loads that folder, and onBackPressed pops and reloads
 * the new top, leaving the activity only when the stack empties. loadFolder lists one level on the
 * main thread, counting each sub-folder's direct contents through countItems, then sorts and hands
 * the list to the adapter. Of the supported files, only PDFs open a viewer from here.
 */
package com.calbedor.document.filereader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;

import com.docreader.app.core.helper.AdsManager;
import com.docreader.app.core.listener.FolderListener;
import com.docreader.app.core.model.FolderItem;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.ui.adapter.FolderAdapter;
import com.docreader.app.core.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileBrowserActivity extends BaseActivity implements FolderListener {
    private FolderAdapter folderAdapter;
    /**
     * The last element is the folder on screen; index 0 is the storage root.
     */
    private final List<File> folders = new ArrayList<>();

    @BindView(R.id.btnBack)
    RippleView btnBack;
    @BindView(R.id.headerTitle)
    TextView headerTitle;
    @BindView(R.id.rvFolder)
    RecyclerView rvFolder;
    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;

    @OnClick(R.id.btnBack)
    void btnBackClicked() {
        btnBack.setOnRippleCompleteListener(rippleView -> onBackPressed());
    }

    private void updateEmptyState() {
        // Called after setFolderList so the list or the empty layout reflects the new contents.
        if (folderAdapter.getFolderList().isEmpty()) {
            rvFolder.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            rvFolder.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    // Returns {visible sub-folders, supported documents} directly inside the given folder.
    private Integer[] countItems(String path) {
        // Counts one level only; for a folder with two visible sub-folders, a.pdf, b.jpg and
        // .notes.pdf, the result is {2, 1}, since b.jpg is unsupported and the dot-file is hidden.
        int folderCount = 0;
        int fileCount = 0;
        File folder = new File(path);
        // A missing or unreadable folder, or listFiles returning null, yields {0, 0}.
        if (folder.exists() && folder.isDirectory() && folder.canRead()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {
                    String ext = FileUtils.getExtension(f.getPath()).toLowerCase().trim();
                    if (!f.isHidden() && f.isDirectory()) {
                        folderCount += 1;
                    } else if (!f.isHidden() && f.isFile() && (ext.equalsIgnoreCase("xls")
                            || ext.equalsIgnoreCase("xlsx")
                            || ext.equalsIgnoreCase("pdf")
                            || ext.equalsIgnoreCase("doc")
                            || ext.equalsIgnoreCase("docx")
                            || ext.equalsIgnoreCase("ppt")
                            || ext.equalsIgnoreCase("pptx")
                            || ext.equalsIgnoreCase("txt")
                            || ext.equalsIgnoreCase("csv")
                            || ext.equalsIgnoreCase("rtf"))) {
                        fileCount += 1;
                    }
                }
            }
        }
        return new Integer[]{folderCount, fileCount};
    }

    private void setupFolderList() {
        folderAdapter = new FolderAdapter(this, this);
        rvFolder.setAdapter(folderAdapter);
        // The root is pushed first, so a back press at the root pops it, empties the stack and
        // leaves the activity.
        folders.add(Environment.getExternalStorageDirectory());
        loadFolder(Environment.getExternalStorageDirectory().getPath());
    }

    private void loadFolder(String path) {
        List<FolderItem> list = new ArrayList<>();
        File folder = new File(path);
        if (folder.exists() && folder.isDirectory() && folder.canRead()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {
                    String ext = FileUtils.getExtension(f.getPath()).toLowerCase().trim();
                    // Visible directories are kept whatever their name; visible files only when
                    // their extension is one of the ten supported types.
                    if (!f.isHidden() && (f.isDirectory()
                            || ext.equalsIgnoreCase("xls")
                            || ext.equalsIgnoreCase("xlsx")
                            || ext.equalsIgnoreCase("pdf")
                            || ext.equalsIgnoreCase("doc")
                            || ext.equalsIgnoreCase("docx")
                            || ext.equalsIgnoreCase("ppt")
                            || ext.equalsIgnoreCase("pptx")
                            || ext.equalsIgnoreCase("txt")
                            || ext.equalsIgnoreCase("csv")
                            || ext.equalsIgnoreCase("rtf"))) {

                        FolderItem folderItem = new FolderItem();
                        folderItem.setFile(f);

                        // Only directories get counts; file entries keep FolderItem's defaults.
                        if (f.isDirectory()) {
                            Integer[] count = countItems(f.getPath());
                            folderItem.setFolderCount(count[0]);
                            folderItem.setFileCount(count[1]);
                        }
                        list.add(folderItem);
                    }

                }
            }
        }
        // Folders first, then files, each by name
        Collections.sort(list, new Comparator<FolderItem>() {
            @Override
            public int compare(FolderItem lhs, FolderItem rhs) {
                // Directories sort before files, for example "Zeta" before "alpha.pdf"; within the
                // same kind names compare ignoring case, so "A.txt" comes before "b.pdf".
                if (lhs.getFile().isFile() && rhs.getFile().isDirectory()) {
                    return 1;
                } else if (rhs.getFile().isFile() && lhs.getFile().isDirectory()) {
                    return -1;
                } else {
                    return lhs.getFile().getName().compareToIgnoreCase(rhs.getFile().getName());
                }
            }
        });
        folderAdapter.setFolderList(list);
        updateEmptyState();
    }

    @Override
    public void onBackPressed() {
        // Pops the folder on screen; for example, with a stack of root, Docs and Work, Work is
        // removed and Docs is reloaded with "Docs" as the title.
        folders.remove(folders.size() - 1);
        if (folders.size() == 0) {
            super.onBackPressed();
        } else {
            // When only the root remains, the title returns to the file_selection string instead
            // of a folder name.
            if (folders.size() == 1)
                headerTitle.setText(getResources().getString(R.string.file_selection));
            else
                headerTitle.setText(folders.get(folders.size() - 1).getName());
            loadFolder(folders.get(folders.size() - 1).getPath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);
        ButterKnife.bind(this);

        setupFolderList();

        // The banner is requested only when ads are enabled.
        if (PageMultiDexApplication.shouldShowAds())
            AdsManager.getInstance().showBanner(this, "BANNER_ADS_FILE_BROWSER_ID");
    }

    @Override
    public void onFolderItemClick(FolderItem folderItem, int position) {
        if (folderItem.getFile().isDirectory()) {
            // Entering a folder sets the title to its name and pushes it so back returns here.
            headerTitle.setText(folderItem.getFile().getName());
            folders.add(folderItem.getFile());
            loadFolder(folderItem.getFile().getPath());
        } else {
            // Only PDF files open from this screen; taps on other supported files do nothing.
            switch (FileUtils.getExtension(folderItem.getFile().getPath()).toLowerCase().trim()) {
                case "pdf":
                    Intent intent = new Intent(this, PdfViewerActivity.class);
                    intent.putExtra(PdfViewerActivity.class.getCanonicalName(), folderItem.getFile().getPath());
                    startActivity(intent);
                    break;
            }
        }
    }
}

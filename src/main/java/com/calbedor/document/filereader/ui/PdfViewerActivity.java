/*
 * Displays a PDF whose path arrives in the intent extra keyed by this class's canonical name,
 * rendering it with PDFView. A successful load records the file in the history view model and adds
 * to the read count. The toolbar buttons reload the document in horizontal or vertical scroll mode
 * at the current page, toggle night colours, jump to a page, share it, or print it after Pdfium
 * has opened it. pdfFile and nightMode are the shared state read by every reload and action, and
 * the page counter is refreshed after loads, page changes and jumps. Back first leaves full
 * screen, then may ask for a rating before closing.
 */
package com.calbedor.document.filereader.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.print.PrintManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;
import com.calbedor.document.filereader.data.entity.History;
import com.calbedor.document.filereader.ui.dialog.GoToPageDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;

import androidx.lifecycle.ViewModelProviders;

import com.docreader.app.core.helper.AdsManager;
import com.docreader.app.core.helper.AppHelper;
import com.docreader.app.core.helper.ViewModelFactoryProvider;
import com.docreader.app.core.listener.DialogCallback;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.ui.FileViewModel;
import com.docreader.app.core.ui.print.PdfPrintAdapter;
import com.docreader.app.core.file.FileUtils;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class PdfViewerActivity extends BaseActivity {
    @BindView(R.id.btnScrollHorizontal)
    public RippleView btnScrollHorizontal;
    @BindView(R.id.btnJumpToPage)
    public RippleView btnJumpToPage;
    @BindView(R.id.btnViewMode)
    public RippleView btnViewMode;
    @BindView(R.id.btnScrollVertical)
    public RippleView btnScrollVertical;
    @BindView(R.id.btnPrint)
    public RippleView btnPrint;
    @BindView(R.id.btnShare)
    public RippleView btnShare;
    @BindView(R.id.btnBack)
    public RippleView btnBack;
    @BindView(R.id.pdfView)
    public PDFView pdfView;
    @BindView(R.id.footerLayout)
    public LinearLayout footerLayout;
    @BindView(R.id.headerLayout)
    public RelativeLayout headerLayout;
    @BindView(R.id.ivViewMode)
    public AppCompatImageView ivViewMode;
    @BindView(R.id.wrapperLayout)
    public RelativeLayout wrapperLayout;
    @BindView(R.id.headerTitle)
    public TextView headerTitle;
    @BindView(R.id.tvCurrentPage)
    public TextView tvCurrentPage;


    /**
     * Current colour mode, where false means day. It is flipped after the colours are applied and
     * passed to every reload, so a scroll-mode change keeps the mode.
     */
    public boolean nightMode = false;
    /**
     * The file being shown. loadPdf sets it, and reload, share and print use it; it stays null
     * when the intent carried no path.
     */
    public File pdfFile;
    /**
     * Reading-history access, created in loadPdf before the load callbacks that use it can run.
     */
    public FileViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        ButterKnife.bind(this);
        loadPdf();
        if (PageMultiDexApplication.shouldShowAds()) {
            AdsManager.getInstance().showBanner(this, "BANNER_ADS_PDF_VIEWER_ID");
        }
    }


    @OnClick
    public void btnBackClicked() {

        // Each button handler installs a ripple-complete listener, so the real action runs in that
        // callback after the ripple finishes. Every call replaces the previous listener.
        btnBack.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onBackPressed();
            }
        });
    }

    @OnClick
    public void btnJumpToPageClicked() {
        btnJumpToPage.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                GoToPageDialog dialog = new GoToPageDialog(PdfViewerActivity.this, pdfView.getPageCount(), new GoToPageDialog.OnPageSelectedListener() {
                    @Override
                    public void onPageSelected(int page) {
                        // The selected page is used as 1-based while PDFView pages start at 0, so
                        // choosing 5 jumps to index 4. The counter is refreshed right away.
                        pdfView.jumpTo(page - 1, true);
                        updatePageNumberText();
                    }
                });

                dialog.show();
            }
        });
    }

    @OnClick
    public void btnPrintClicked() {
        btnPrint.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // A file-scheme URI is built so that both the content resolver check and the print
                // adapter can open the same file.
                Uri uri = Uri.fromFile(pdfFile);
                printDocument(uri);
            }
        });
    }

    @OnClick
    public void btnScrollHorizontalClicked() {
        btnScrollHorizontal.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                // Changing scroll direction rebuilds the document from pdfFile. It starts at the
                // current page so the reader keeps their place, and it carries nightMode over.
                PDFView.Configurator configurator = pdfView.fromFile(pdfFile);
                configurator.nightMode(nightMode);

                // Horizontal mode also turns on page snap, auto spacing and page fling, which the
                // vertical reload leaves unset.
                configurator.pageSnap(true);
                configurator.autoSpacing(true);
                configurator.pageFling(true);
                configurator.defaultPage(pdfView.getCurrentPage());
                configurator.swipeHorizontal(true);


                // Only a page-change listener is attached, so these reloads do not repeat the
                // history update, read count or error handling set up in loadPdf.
                configurator.onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        updatePageNumberText();
                    }
                });
                configurator.load();
            }
        });
    }


    @OnClick
    public void btnScrollVerticalClicked() {
        btnScrollVertical.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                // Same reload as the horizontal case but with vertical swiping, again starting at
                // the current page with the current night mode.
                PDFView.Configurator configurator = pdfView.fromFile(pdfFile);
                configurator.nightMode(nightMode);
                configurator.defaultPage(pdfView.getCurrentPage());
                configurator.swipeHorizontal(false);

                configurator.onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        updatePageNumberText();
                    }
                });
                configurator.load();
            }
        });
    }


    @OnClick
    public void btnShareClicked() {
        btnShare.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Shares the path as stored; for files opened from another app, this is the temp
                // copy made by the opening screen.
                AppHelper.shareFile(PdfViewerActivity.this, pdfFile.getPath());
            }
        });
    }



    @OnClick
    public void btnViewModeClicked() {
        btnViewMode.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Branches on the old mode. True means night is showing, so the day icon and
                // colours are applied; false applies the night ones.
                if (nightMode) {
                    ivViewMode.setImageResource(R.drawable.ic_mode_day);
                    pdfView.setBackgroundColor(getResources().getColor(R.color.white));
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    wrapperLayout.setBackgroundColor(getResources().getColor(R.color.colorHint));
                    footerLayout.setBackgroundResource(R.drawable.bg_color_12);

                    pdfView.setNightMode(false);
                } else {
                    ivViewMode.setImageResource(R.drawable.ic_mode_night);
                    pdfView.setBackgroundColor(getResources().getColor(R.color.black));
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.color161616));
                    wrapperLayout.setBackgroundColor(getResources().getColor(R.color.black));
                    footerLayout.setBackgroundResource(R.drawable.bg_color_13);
                    // Only this call changes how the pages themselves render; the calls above
                    // recolour the surrounding views.
                    pdfView.setNightMode(true);
                }
                // Flipped last so that the branch above reads the previous state.
                nightMode = !nightMode;
            }
        });
    }


    /**
     * Reads the path from the extra keyed by this class's canonical name, the same key the opening
     * screen writes, and starts the PDFView load with its callbacks attached.
     */
    public final void loadPdf() {
        viewModel = ViewModelProviders.of(this, ViewModelFactoryProvider.getFactory(this)).get(FileViewModel.class);

        String pdfFilePath = this.getIntent().getStringExtra(PdfViewerActivity.class.getCanonicalName());

        // A null or empty path leaves pdfFile unset and goes straight back.
        if (pdfFilePath != null && !pdfFilePath.equals("")) {
            pdfFile = new File(pdfFilePath);
            headerTitle.setText(FileUtils.getFileName(pdfFile.getPath()));
            PDFView.Configurator configurator = pdfView.fromFile(pdfFile);
            configurator.nightMode(nightMode);

            configurator.onLoad(new OnLoadCompleteListener() {
                // Runs once the document has loaded. It refreshes the counter, then records the
                // file by path, either inserting a new history entry with the current time or
                // updating the date on the existing one.
                @Override
                public void loadComplete(int pageCount) {
                    updatePageNumberText();
                    History historyItem = viewModel.getHistoryByPath(pdfFile.getPath());
                    if (historyItem == null) {
                        History item = new History(pdfFile.getPath(), new Date().getTime());
                        viewModel.insertHistory(item);
                    } else {
                        historyItem.setDate(new Date().getTime());
                        viewModel.updateHistory(historyItem);
                    }
                    // Every successful load adds one to the read count, which onBackPressed
                    // compares with the rating threshold.
                    PageMultiDexApplication.getPrefs().setReadCount(PageMultiDexApplication.getPrefs().getReadCount() + 1);
                }
            });

            configurator.onError(new OnErrorListener() {
                @Override
                public void onError(Throwable t) {
                    // Any load error, not only an empty file, shows this message and leaves the
                    // screen.
                    Toast.makeText(PdfViewerActivity.this, R.string.this_file_is_empty, Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
            });

            configurator.onPageChange(new OnPageChangeListener() {
                @Override
                public void onPageChanged(int page, int pageCount) {
                    updatePageNumberText();
                }
            });
            configurator.load();
        } else {
            onBackPressed();
        }
    }

    /**
     * Pdfium must open the file before printing, so a password-protected or damaged file gets its
     * own message before any print job is created.
     */
    public final void printDocument(Uri uri) {
        try {
            // Opening the document first reports password-protected or malformed files
            PdfiumCore pdfiumCore = new PdfiumCore(this);
            try (ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(uri, "r")) {
                // The document is opened and closed straight away because only the exceptions
                // matter; try-with-resources closes the descriptor.
                pdfiumCore.closeDocument(pdfiumCore.newDocument(fd));
            }

            if (androidx.print.PrintHelper.systemSupportsPrint()) {
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                String jobName = getString(R.string.app_name) + " Document";
                // The job name is the app name plus " Document". Nothing is printed if the print
                // service is unavailable.
                if (printManager != null) printManager.print(jobName, new PdfPrintAdapter(this, uri), null);

            } else {
                Toast.makeText(this, R.string.device_does_not_support_printing, Toast.LENGTH_LONG).show();
            }
        } catch (PdfPasswordException ex) {
            Toast.makeText(this, R.string.cant_print_password_protected_pdf, Toast.LENGTH_LONG).show();
            ex.printStackTrace();

        } catch (IOException ex) {
            Toast.makeText(this, R.string.cannot_print_malformed_pdf, Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        } catch (Exception ex) {
            Toast.makeText(this, R.string.cannot_print_unknown_error, Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    /**
     * Shows the 1-based current page and the total, each padded to two digits with a leading zero.
     * For example, index 2 of 7 pages gives 03/07, and index 11 of 120 gives 12/120.
     */
    public final void updatePageNumberText() {
        String curPage = String.valueOf(pdfView.getCurrentPage() + 1);
        if (pdfView.getCurrentPage() + 1 < 10) {
            curPage = "0" + (pdfView.getCurrentPage() + 1);
        }

        String pageCount = String.valueOf(pdfView.getPageCount());
        if (pdfView.getPageCount() < 10) {
            pageCount = "0" + pdfView.getPageCount();
        }
        tvCurrentPage.setText(curPage + "/" + pageCount);
    }

    @Override
    public void onBackPressed() {
        // A hidden header means the viewer is in full screen. The first back press restores the
        // header, footer and normal window instead of leaving.
        if (headerLayout.getVisibility() == View.GONE) {
            headerLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // The rating dialog appears only while the show-rate preference allows it and the read
            // count has reached the remote config value LIMIT_OPEN_FILE_TO_RATE; otherwise the
            // screen closes directly.
            if (PageMultiDexApplication.getPrefs().shouldShowRate() && PageMultiDexApplication.getPrefs().getReadCount() >= FirebaseRemoteConfig.getInstance().getLong("LIMIT_OPEN_FILE_TO_RATE")) {
                AppHelper.showRateDialog(this, "pdf_viewer", new DialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        // Calling the superclass directly skips this override, so the rating check
                        // does not run again.
                        PdfViewerActivity.super.onBackPressed();
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    }

                    @Override
                    public void onNegativeClick() {
                        // Declining clears the show-rate preference; either choice then closes
                        // with the same slide animation.
                        PageMultiDexApplication.getPrefs().setShowRate(false);
                        PdfViewerActivity.super.onBackPressed();
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    }
                });
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

}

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

import d.q.b0;

import app.reader.common.core.helper.AdsManager;
import app.reader.common.core.helper.AppHelper;
import app.reader.common.core.helper.ViewModelFactoryProvider;
import app.reader.common.core.listener.DialogCallback;
import app.reader.common.core.ui.BaseActivity;
import app.reader.common.core.ui.FileViewModel;
import app.reader.common.core.ui.print.PdfPrintAdapter;
import app.reader.common.core.util.FileUtils;
import f.f.a.a.j.c_2;
import f.f.a.a.j.d_2;
import f.f.a.a.j.f_2;
import f.g.e.l0.j_2;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class PdfViewerActivity extends BaseActivity {
    @BindView
    public RippleView btnScrollHorizontal;
    @BindView
    public RippleView btnJumpToPage;
    @BindView
    public RippleView btnViewMode;
    @BindView
    public RippleView btnScrollVertical;
    @BindView
    public RippleView btnPrint;
    @BindView
    public RippleView btnShare;
    @BindView
    public RippleView btnBack;
    @BindView
    public PDFView pdfView;
    @BindView
    public LinearLayout footerLayout;
    @BindView
    public RelativeLayout headerLayout;
    @BindView
    public AppCompatImageView ivViewMode;
    @BindView
    public RelativeLayout wrapperLayout;
    @BindView
    public TextView headerTitle;
    @BindView
    public TextView tvCurrentPage;


    public boolean nightMode = false;
    public File pdfFile;
    public FileViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        ButterKnife.bind(this);
        loadPdf();
        if (PageMultiDexApplication.isAdsEnabled()) {
            AdsManager.getInstance().showBanner(this, "BANNER_ADS_PDF_VIEWER_ID");
        }
    }


    @OnClick
    public void btnBackClicked() {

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
                        pdfView.F(page - 1, true);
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
                Uri uri = Uri.fromFile(new File(pdfFile.getPath()));
                printDocument(uri);
            }
        });
    }

    @OnClick
    public void btnScrollHorizontalClicked() {
        btnScrollHorizontal.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                PDFView.b configurator = pdfView.u(pdfFile);
                configurator.d(nightMode);

                configurator.i(true);
                configurator.a(true);
                configurator.h(true);
                configurator.b(pdfView.getCurrentPage());
                configurator.j(true);


                configurator.g(new f_2() {
                    @Override
                    public void a(int page, int pageCount) {
                        updatePageNumberText();
                    }
                });
                configurator.c();
            }
        });
    }


    @OnClick
    public void btnScrollVerticalClicked() {
        btnScrollVertical.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                PDFView.b configurator = pdfView.u(pdfFile);
                configurator.d(nightMode);
                configurator.b(pdfView.getCurrentPage());
                configurator.j(false);

                configurator.g(new f_2() {
                    @Override
                    public void a(int page, int pageCount) {
                        updatePageNumberText();
                    }
                });
                configurator.c();
            }
        });
    }


    @OnClick
    public void btnShareClicked() {
        btnShare.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AppHelper.shareFile(PdfViewerActivity.this, pdfFile.getPath());
            }
        });
    }



    @OnClick
    public void btnViewModeClicked() {
        btnViewMode.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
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
                    pdfView.setNightMode(true);
                }
                nightMode = !nightMode;
            }
        });
    }


    public final void loadPdf() {
        viewModel = b0.c(this, ViewModelFactoryProvider.getFactory(this)).a(FileViewModel.class);

        String pdfFilePath = this.getIntent().getStringExtra(PdfViewerActivity.class.getCanonicalName());

        if (pdfFilePath != null && !pdfFilePath.equals("")) {
            pdfFile = new File(pdfFilePath);
            headerTitle.setText(FileUtils.getFileName(pdfFile.getPath()));
            PDFView.b configurator = pdfView.u(pdfFile);
            configurator.d(nightMode);

            configurator.f(new d_2() {
                @Override
                public void a(int pageCount) {
                    updatePageNumberText();
                    History historyItem = viewModel.getHistoryByPath(pdfFile.getPath());
                    if (historyItem == null) {
                        History item = new History(pdfFile.getPath(), new Date().getTime());
                        viewModel.insertHistory(item);
                    } else {
                        historyItem.setDate(new Date().getTime());
                        viewModel.updateHistory(historyItem);
                    }
                    PageMultiDexApplication.getInstance().setOpenFileCount(PageMultiDexApplication.getInstance().getOpenFileCount() + 1);
                }
            });

            configurator.e(new c_2() {
                @Override
                public void onError(Throwable t) {
                    Toast.makeText(PdfViewerActivity.this, R.string.this_file_is_empty, Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
            });

            configurator.g(new f_2() {
                @Override
                public void a(int page, int pageCount) {
                    updatePageNumberText();
                }
            });
            configurator.c();
        } else {
            onBackPressed();
        }
    }

    public final void printDocument(Uri uri) {
        try {
            // Opening the document first reports password-protected or malformed files
            PdfiumCore pdfiumCore = new PdfiumCore(this);
            ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(uri, "r");
            pdfiumCore.j(fd);

            if (d.u.a.a()) {
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                String jobName = getString(R.string.app_name) + " Document";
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
        if (headerLayout.getVisibility() == View.GONE) {
            headerLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            if (PageMultiDexApplication.getInstance().shouldShowRate() && PageMultiDexApplication.getInstance().getOpenFileCount() >= j_2.e().g("LIMIT_OPEN_FILE_TO_RATE")) {
                AppHelper.showRateDialog(this, "pdf_viewer", new DialogCallback() {
                    @Override
                    public void onRateConfirmed() {
                        PdfViewerActivity.super.onBackPressed();
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    }

                    @Override
                    public void onRateDismissed() {
                        PageMultiDexApplication.setShowRate(false);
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

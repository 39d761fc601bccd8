package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;
import com.github.barteksc.pdfviewer.PDFView;

import e.b.b;
import e.b.c_2;

/**
 * Wires the PDF viewer layout into the activity's fields. Each button's click goes to the activity
 * handler of the same name.
 */
public class PdfViewerActivity_ViewBinding implements Unbinder {
    /**
     * One stored view for each click handler bound below. The non-clickable views are kept only in
     * the activity.
     */
    public View viewBtnBack;
    public View viewBtnScrollVertical;
    public View viewBtnScrollHorizontal;
    public View viewBtnJumpToPage;
    public View viewBtnViewMode;
    public View viewBtnPrint;
    public View viewBtnShare;

    /**
     * Every id is looked up under this root view, so it must contain all of them.
     */
    public PdfViewerActivity_ViewBinding(PdfViewerActivity pdfViewerActivity, View view) {
        pdfViewerActivity.headerLayout = c_2.c(view, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
        // The quoted text names both the activity field and its handler. Keep it in step when
        // either is renamed.
        View button = c_2.b(view, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
        pdfViewerActivity.btnBack = c_2.a(button, R.id.btnBack, "field 'btnBack'", RippleView.class);
        this.viewBtnBack = button;
        // The listener holds the activity and only forwards to btnBackClicked. Any behaviour
        // belongs in that handler.
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                pdfViewerActivity.btnBackClicked();
            }
        });
        pdfViewerActivity.headerTitle = c_2.c(view, R.id.headerTitle, "field 'headerTitle'", TextView.class);
        pdfViewerActivity.wrapperLayout = c_2.c(view, R.id.wrapperLayout, "field 'wrapperLayout'", RelativeLayout.class);
        // pdfView is bound before the scroll and view-mode buttons, whose handlers act on it.
        pdfViewerActivity.pdfView = c_2.c(view, R.id.pdfView, "field 'pdfView'", PDFView.class);
        button = c_2.b(view, R.id.btnScrollVertical, "field 'btnScrollVertical' and method 'btnScrollVerticalClicked'");
        pdfViewerActivity.btnScrollVertical = c_2.a(button, R.id.btnScrollVertical, "field 'btnScrollVertical'", RippleView.class);
        this.viewBtnScrollVertical = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                pdfViewerActivity.btnScrollVerticalClicked();
            }
        });
        button = c_2.b(view, R.id.btnScrollHorizontal, "field 'btnScrollHorizontal' and method 'btnScrollHorizontalClicked'");
        pdfViewerActivity.btnScrollHorizontal = c_2.a(button, R.id.btnScrollHorizontal, "field 'btnScrollHorizontal'", RippleView.class);
        this.viewBtnScrollHorizontal = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                pdfViewerActivity.btnScrollHorizontalClicked();
            }
        });
        button = c_2.b(view, R.id.btnJumpToPage, "field 'btnJumpToPage' and method 'btnJumpToPageClicked'");
        pdfViewerActivity.btnJumpToPage = c_2.a(button, R.id.btnJumpToPage, "field 'btnJumpToPage'", RippleView.class);
        this.viewBtnJumpToPage = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                pdfViewerActivity.btnJumpToPageClicked();
            }
        });
        button = c_2.b(view, R.id.btnViewMode, "field 'btnViewMode' and method 'btnViewModeClicked'");
        pdfViewerActivity.btnViewMode = c_2.a(button, R.id.btnViewMode, "field 'btnViewMode'", RippleView.class);
        this.viewBtnViewMode = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                pdfViewerActivity.btnViewModeClicked();
            }
        });
        button = c_2.b(view, R.id.btnPrint, "field 'btnPrint' and method 'btnPrintClicked'");
        pdfViewerActivity.btnPrint = c_2.a(button, R.id.btnPrint, "field 'btnPrint'", RippleView.class);
        this.viewBtnPrint = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                pdfViewerActivity.btnPrintClicked();
            }
        });
        button = c_2.b(view, R.id.btnShare, "field 'btnShare' and method 'btnShareClicked'");
        pdfViewerActivity.btnShare = c_2.a(button, R.id.btnShare, "field 'btnShare'", RippleView.class);
        this.viewBtnShare = button;
        button.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                pdfViewerActivity.btnShareClicked();
            }
        });
        // The footer, view-mode icon and page counter have no click handler, so no view is stored
        // here for them.
        pdfViewerActivity.footerLayout = c_2.c(view, R.id.footerLayout, "field 'footerLayout'", LinearLayout.class);
        pdfViewerActivity.ivViewMode = c_2.c(view, R.id.ivViewMode, "field 'ivViewMode'", AppCompatImageView.class);
        pdfViewerActivity.tvCurrentPage = c_2.c(view, R.id.tvCurrentPage, "field 'tvCurrentPage'", TextView.class);
    }
}

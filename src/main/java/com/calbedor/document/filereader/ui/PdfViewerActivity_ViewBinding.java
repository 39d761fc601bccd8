/*
 * Wires a PDF viewer screen's views into the activity's fields and routes taps on seven header and
 * footer buttons to the activity's handler methods, then undoes all of it. The constructor looks
 * up each required view under the given root view and stores it on the activity. For each button
 * it also keeps the raw View here, so that unbind can later detach the click listener. unbind must
 * follow the constructor and may run only once, because a second call throws.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PdfViewerActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null and later uses that null to detect a repeated
     * call.
     */
    private PdfViewerActivity target;

    /**
     * Raw button views, kept only so unbind can remove the click listeners attached in the
     * constructor.
     */
    public View viewBtnBack;
    public View viewBtnScrollVertical;
    public View viewBtnScrollHorizontal;
    public View viewBtnJumpToPage;
    public View viewBtnViewMode;
    public View viewBtnPrint;
    public View viewBtnShare;

    public PdfViewerActivity_ViewBinding(PdfViewerActivity pdfViewerActivity, View view) {
        this.target = pdfViewerActivity;
        // findRequiredViewAsType throws if the layout has no view with this id or the view has
        // another type; the quoted text names the field in that error.
        pdfViewerActivity.headerLayout = Utils.findRequiredViewAsType(view, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
        // The button is found once as a plain View and then cast for the activity field, so the
        // same object both fills the field and receives the listener.
        View button = Utils.findRequiredView(view, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
        pdfViewerActivity.btnBack = Utils.castView(button, R.id.btnBack, "field 'btnBack'", RippleView.class);
        this.viewBtnBack = button;
        // The debouncing listener drops rapid repeat taps, so a burst of taps does not call the
        // handler several times.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pdfViewerActivity.btnBackClicked();
            }
        });
        pdfViewerActivity.headerTitle = Utils.findRequiredViewAsType(view, R.id.headerTitle, "field 'headerTitle'", TextView.class);
        pdfViewerActivity.wrapperLayout = Utils.findRequiredViewAsType(view, R.id.wrapperLayout, "field 'wrapperLayout'", RelativeLayout.class);
        pdfViewerActivity.pdfView = Utils.findRequiredViewAsType(view, R.id.pdfView, "field 'pdfView'", PDFView.class);
        // Reusing the local variable is harmless because the previous button is already saved in
        // its own field.
        button = Utils.findRequiredView(view, R.id.btnScrollVertical, "field 'btnScrollVertical' and method 'btnScrollVerticalClicked'");
        pdfViewerActivity.btnScrollVertical = Utils.castView(button, R.id.btnScrollVertical, "field 'btnScrollVertical'", RippleView.class);
        this.viewBtnScrollVertical = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pdfViewerActivity.btnScrollVerticalClicked();
            }
        });
        button = Utils.findRequiredView(view, R.id.btnScrollHorizontal, "field 'btnScrollHorizontal' and method 'btnScrollHorizontalClicked'");
        pdfViewerActivity.btnScrollHorizontal = Utils.castView(button, R.id.btnScrollHorizontal, "field 'btnScrollHorizontal'", RippleView.class);
        this.viewBtnScrollHorizontal = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pdfViewerActivity.btnScrollHorizontalClicked();
            }
        });
        button = Utils.findRequiredView(view, R.id.btnJumpToPage, "field 'btnJumpToPage' and method 'btnJumpToPageClicked'");
        pdfViewerActivity.btnJumpToPage = Utils.castView(button, R.id.btnJumpToPage, "field 'btnJumpToPage'", RippleView.class);
        this.viewBtnJumpToPage = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pdfViewerActivity.btnJumpToPageClicked();
            }
        });
        button = Utils.findRequiredView(view, R.id.btnViewMode, "field 'btnViewMode' and method 'btnViewModeClicked'");
        pdfViewerActivity.btnViewMode = Utils.castView(button, R.id.btnViewMode, "field 'btnViewMode'", RippleView.class);
        this.viewBtnViewMode = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pdfViewerActivity.btnViewModeClicked();
            }
        });
        button = Utils.findRequiredView(view, R.id.btnPrint, "field 'btnPrint' and method 'btnPrintClicked'");
        pdfViewerActivity.btnPrint = Utils.castView(button, R.id.btnPrint, "field 'btnPrint'", RippleView.class);
        this.viewBtnPrint = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pdfViewerActivity.btnPrintClicked();
            }
        });
        button = Utils.findRequiredView(view, R.id.btnShare, "field 'btnShare' and method 'btnShareClicked'");
        pdfViewerActivity.btnShare = Utils.castView(button, R.id.btnShare, "field 'btnShare'", RippleView.class);
        this.viewBtnShare = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pdfViewerActivity.btnShareClicked();
            }
        });
        // These three views get no click handler, so no raw View is kept for them.
        pdfViewerActivity.footerLayout = Utils.findRequiredViewAsType(view, R.id.footerLayout, "field 'footerLayout'", LinearLayout.class);
        pdfViewerActivity.ivViewMode = Utils.findRequiredViewAsType(view, R.id.ivViewMode, "field 'ivViewMode'", AppCompatImageView.class);
        pdfViewerActivity.tvCurrentPage = Utils.findRequiredViewAsType(view, R.id.tvCurrentPage, "field 'tvCurrentPage'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local first so the field can be cleared before the activity's
        // fields are reset.
        PdfViewerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references into the view tree.
        target.headerLayout = null;
        target.btnBack = null;
        target.headerTitle = null;
        target.wrapperLayout = null;
        target.pdfView = null;
        target.btnScrollVertical = null;
        target.btnScrollHorizontal = null;
        target.btnJumpToPage = null;
        target.btnViewMode = null;
        target.btnPrint = null;
        target.btnShare = null;
        target.footerLayout = null;
        target.ivViewMode = null;
        target.tvCurrentPage = null;

        // Each listener holds the activity, so it is removed before the raw View field is nulled;
        // afterwards this object holds no views either.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnScrollVertical.setOnClickListener(null);
        viewBtnScrollVertical = null;
        viewBtnScrollHorizontal.setOnClickListener(null);
        viewBtnScrollHorizontal = null;
        viewBtnJumpToPage.setOnClickListener(null);
        viewBtnJumpToPage = null;
        viewBtnViewMode.setOnClickListener(null);
        viewBtnViewMode = null;
        viewBtnPrint.setOnClickListener(null);
        viewBtnPrint = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
    }
}

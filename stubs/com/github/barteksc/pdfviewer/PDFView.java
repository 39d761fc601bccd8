/*
 * Stand-in for the Android PDF viewer / Pdfium, whose served build is native code for devices and
 * cannot load on the JVM; it reads the file with PDFBox for page count, password and damage errors,
 * and tracks the current page; it draws no pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfPasswordException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;

/**
 * PDF view stand-in: {@link #fromFile(File)} gives a {@link Configurator} whose {@link Configurator#load()}
 * opens the file with PDFBox and reports the result on the main thread, as the real loader does.
 * Keeps the page count, the current page (0-based), the swipe direction and the night mode.
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int pageCount;
    private int currentPage;
    private boolean swipeVertical = true;
    private boolean nightMode;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts configuring the display of a PDF file; nothing happens until {@code load()}. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Number of pages of the loaded document, 0 before a successful load. */
    public int getPageCount() {
        return pageCount;
    }

    /** Current page, 0-based. */
    public int getCurrentPage() {
        return currentPage;
    }

    /** Moves to a page (clamped to the document) and tells the page-change listener. */
    public void jumpTo(int page, boolean withAnimation) {
        if (pageCount <= 0) {
            return;
        }
        currentPage = clamp(page);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /** True when pages are laid out top to bottom (the default), false after {@code swipeHorizontal(true)}. */
    public boolean isSwipeVertical() {
        return swipeVertical;
    }

    private int clamp(int page) {
        return Math.max(0, Math.min(page, pageCount - 1));
    }

    /**
     * Options for one load of a file. The rendering options (page snap, auto spacing, page fling)
     * are accepted and have no effect here, since no page is drawn.
     */
    public class Configurator {

        private final File file;
        private boolean nightMode;
        private int defaultPage;
        private boolean swipeHorizontal;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        /**
         * Reads the file with PDFBox, then on the main thread either shows it (page count, current
         * page, swipe direction, night mode, then onLoad and onPageChange) or reports the failure
         * to the error listener (logged when there is none).
         */
        public void load() {
            int count;
            try (PDDocument document = PDDocument.load(file)) {
                count = document.getNumberOfPages();
                if (count == 0) {
                    // PDFBox repairs what it can; a document left without pages is damaged.
                    throw new IOException("Damaged PDF: no pages");
                }
            } catch (InvalidPasswordException e) {
                PdfPasswordException error = new PdfPasswordException(e.getMessage());
                error.initCause(e);
                mainHandler.post(() -> fail(error));
                return;
            } catch (Exception e) {
                mainHandler.post(() -> fail(e));
                return;
            }
            final int pages = count;
            mainHandler.post(() -> show(pages));
        }

        private void show(int pages) {
            PDFView view = PDFView.this;
            view.pageCount = pages;
            view.currentPage = view.clamp(defaultPage);
            view.swipeVertical = !swipeHorizontal;
            view.nightMode = nightMode;
            view.onPageChangeListener = onPageChangeListener;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pages);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(view.currentPage, pages);
            }
        }

        private void fail(Throwable t) {
            PDFView view = PDFView.this;
            view.pageCount = 0;
            view.currentPage = 0;
            view.onPageChangeListener = null;
            if (onErrorListener != null) {
                onErrorListener.onError(t);
            } else {
                Log.e(TAG, "load pdf error", t);
            }
        }
    }
}

/*
 * Turns a list of text rows into a multi-page PDF for the Android print framework. print() builds
 * monochrome attributes and passes a copy of the rows to a PrintDocumentAdapter. onLayout reports
 * the page count for the attributes the framework picks. onWrite uses the attributes kept by the
 * latest onLayout and draws each page row by row. Every column gets an equal share of the page
 * width, sized from the longest row, and each cell is drawn on a single line cut to fit its
 * column.
 */
package com.docreader.app.core.ui.csv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints rows of text as a plain table through the Android print framework: even column widths,
 * one line per row, each cell cut to its column, and a new page when one is full.
 */
public final class PrintHelper {

    private PrintHelper() {
    }

    /** Starts a monochrome print job of {@code rows} on {@code mediaSize} with {@code margins}. */
    public static void print(Activity activity, List<List<String>> rows, String title,
            PrintAttributes.MediaSize mediaSize, PrintAttributes.Margins margins) {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // With no print service on the device, nothing is printed and the caller gets no signal.
        if (printManager == null) {
            return;
        }
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(mediaSize)
                .setMinMargins(margins)
                .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                .build();
        // A shallow copy: adding or removing rows in the caller's list later doesn't change this
        // job's row count, but the inner row lists are shared.
        List<List<String>> copy = rows != null ? new ArrayList<>(rows) : new ArrayList<>();
        printManager.print(title, new TableDocumentAdapter(activity, copy, title), attributes);
    }

    /** Lays the rows out on PDF pages and writes them to the print job. */
    private static class TableDocumentAdapter extends PrintDocumentAdapter {

        /** Sizes are in PDF points (1/72 inch). */
        private static final float TEXT_SIZE = 10f;
        private static final float ROW_HEIGHT = 16f;
        private static final float PADDING = 3f;

        private final Context context;
        private final List<List<String>> rows;
        private final String title;
        /**
         * The longest row's size, counted once here. Shorter rows leave their right-hand columns
         * blank, and null rows count as zero.
         */
        private final int columnCount;
        /**
         * Set by onLayout and read by onWrite, so a write needs an earlier layout.
         */
        private PrintAttributes attributes;

        TableDocumentAdapter(Context context, List<List<String>> rows, String title) {
            this.context = context;
            this.rows = rows;
            this.title = title;
            int columns = 0;
            for (List<String> row : rows) {
                if (row != null) {
                    columns = Math.max(columns, row.size());
                }
            }
            this.columnCount = columns;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            // The first layout always counts as changed, because attributes starts as null. After
            // that, a change is reported only when the new attributes differ from the last ones.
            boolean changed = !newAttributes.equals(attributes);
            attributes = newAttributes;
            // This document is made only to learn the printable content rectangle for these
            // attributes and margins, and is closed at once.
            PrintedPdfDocument document = new PrintedPdfDocument(context, newAttributes);
            int pages = pageCount(document.getPageContentRect());
            document.close();
            PrintDocumentInfo info = new PrintDocumentInfo.Builder(title)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(pages)
                    .build();
            callback.onLayoutFinished(info, changed);
        }

        @Override
        public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
                CancellationSignal cancellationSignal, WriteResultCallback callback) {
            PrintedPdfDocument document = new PrintedPdfDocument(context, attributes);
            try {
                Rect content = document.getPageContentRect();
                int perPage = rowsPerPage(content);
                int pages = pageCount(content);
                // Equal columns: a content area 540 points wide with 4 columns gives 135 points
                // each. max(1, …) stops an all-empty table from dividing by zero.
                float columnWidth = content.width() / (float) Math.max(1, columnCount);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setTextSize(TEXT_SIZE);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Centres the text's height inside the 16-point row. Ascent is negative, so
                // subtracting it moves the baseline down from the row's top by the ascent plus
                // half the spare height.
                float baselineOffset = (ROW_HEIGHT - (metrics.descent - metrics.ascent)) / 2
                        - metrics.ascent;
                for (int p = 0; p < pages; p++) {
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        return;
                    }
                    PdfDocument.Page page = document.startPage(p);
                    Canvas canvas = page.getCanvas();
                    for (int i = 0; i < perPage; i++) {
                        // Rows fill the pages in order: at 45 rows per page, the page with p = 2
                        // starts at row 90.
                        int index = p * perPage + i;
                        if (index >= rows.size()) {
                            break;
                        }
                        List<String> row = rows.get(index);
                        if (row == null) {
                            continue;
                        }
                        float baseline = content.top + i * ROW_HEIGHT + baselineOffset;
                        for (int c = 0; c < row.size(); c++) {
                            drawCell(canvas, paint, row.get(c),
                                    content.left + c * columnWidth + PADDING, baseline,
                                    columnWidth - 2 * PADDING);
                        }
                    }
                    document.finishPage(page);
                }
                // Every page is written whatever pageRanges asked for, and ALL_PAGES is reported
                // to match.
                document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException | RuntimeException e) {
                // A failed job is reported to the print framework instead of crashing the app.
                callback.onWriteFailed(e.toString());
            } finally {
                document.close();
            }
        }

        private static void drawCell(Canvas canvas, Paint paint, String text, float x,
                float baseline, float maxWidth) {
            if (text == null || text.isEmpty() || maxWidth <= 0) {
                return;
            }
            // Line breaks inside quoted CSV fields become spaces, so each cell stays on its single
            // row line.
            String line = text.replace('\r', ' ').replace('\n', ' ');
            // breakText counts how many leading characters fit in maxWidth, so a long value is cut
            // off, not wrapped or ellipsized.
            int fit = paint.breakText(line, true, maxWidth, null);
            canvas.drawText(line, 0, fit, x, baseline, paint);
        }

        private static int rowsPerPage(Rect content) {
            // Whole rows only: a content area 720 points high holds 45 rows of 16 points. The
            // minimum of 1 keeps a very short page moving forward.
            return Math.max(1, (int) (content.height() / ROW_HEIGHT));
        }

        private int pageCount(Rect content) {
            int perPage = rowsPerPage(content);
            // Rounds up: 91 rows at 45 per page gives 3 pages. An empty table still reports 1
            // page.
            return Math.max(1, (rows.size() + perPage - 1) / perPage);
        }
    }
}

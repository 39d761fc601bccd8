/*
 * Prints a PDF that already exists by streaming its bytes into the print job, with no pages drawn.
 * onLayout reports a document under a fixed name with no page count set. onWrite then opens the
 * Uri through the content resolver and copies it in 8 KB chunks, checking for cancellation between
 * chunks.
 */
package com.docreader.app.core.ui.print;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands an existing PDF to a print job: the layout is the document itself, and writing copies the
 * file behind the Uri into the print framework's destination unchanged.
 */
public class PdfPrintAdapter extends PrintDocumentAdapter {

    private final Context context;
    private final Uri uri;

    public PdfPrintAdapter(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle extras) {
        // The signal may be null here and in onWrite, so it is checked before use.
        if (cancellationSignal != null && cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("document.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // Passing true reports the content as changed on every layout, whatever the old and new
        // attributes are.
        callback.onLayoutFinished(info, true);
    }

    /**
     * Copies the whole file; the destination descriptor is left open for the print framework,
     * which owns it.
     */
    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null, and that case is reported as a failed write.
            if (input == null) {
                callback.onWriteFailed("Cannot open " + uri);
                return;
            }
            OutputStream output = new FileOutputStream(destination.getFileDescriptor());
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                // Cancelling stops the copy part way through. Bytes already written stay in the
                // destination, and try-with-resources still closes the input.
                if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                output.write(buffer, 0, read);
            }
            output.flush();
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException | RuntimeException e) {
            // Catches IOException, such as FileNotFoundException from openInputStream, and runtime
            // errors such as SecurityException. getMessage may be null.
            callback.onWriteFailed(e.getMessage());
        }
    }
}

/*
 * Stand-in for the Android PDF viewer / Pdfium, whose served build is native code for devices and
 * cannot load on the JVM; it reads the file with PDFBox for page count, password and damage errors,
 * and tracks the current page; it draws no pages.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Opens documents from file descriptors with PDFBox, reporting password-protected files with
 * {@link PdfPasswordException} and damaged or non-PDF files (or ones without pages) with
 * {@link IOException}.
 */
public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    /**
     * Reads the document behind {@code fd}. The descriptor stays open: it belongs to the caller.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        try (PDDocument document = PDDocument.load(in)) {
            int count = document.getNumberOfPages();
            if (count == 0) {
                // PDFBox repairs what it can; a document left without pages is damaged.
                throw new IOException("Damaged PDF: no pages");
            }
            return new PdfDocument(count);
        } catch (InvalidPasswordException e) {
            PdfPasswordException error = new PdfPasswordException(e.getMessage());
            error.initCause(e);
            throw error;
        } catch (RuntimeException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /** Releases the document; this one holds nothing once read. */
    public void closeDocument(PdfDocument document) {
    }
}

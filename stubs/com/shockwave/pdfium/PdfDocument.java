/*
 * Stand-in for the Android PDF viewer / Pdfium, whose served build is native code for devices and
 * cannot load on the JVM; it reads the file with PDFBox for page count, password and damage errors,
 * and tracks the current page; it draws no pages.
 */
package com.shockwave.pdfium;

/**
 * An opened document; holds its page count.
 */
public class PdfDocument {

    private final int pageCount;

    PdfDocument(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }
}

/*
 * Stand-in for the Android PDF viewer / Pdfium, whose served build is native code for devices and
 * cannot load on the JVM; it reads the file with PDFBox for page count, password and damage errors,
 * and tracks the current page; it draws no pages.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when the current page changes: 0-based page and the document's page count.
 */
public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}

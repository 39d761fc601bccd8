/*
 * Stand-in for the Android PDF viewer / Pdfium, whose served build is native code for devices and
 * cannot load on the JVM; it reads the file with PDFBox for page count, password and damage errors,
 * and tracks the current page; it draws no pages.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when a document could not be opened (not a PDF, empty, damaged or password protected).
 */
public interface OnErrorListener {

    void onError(Throwable t);
}

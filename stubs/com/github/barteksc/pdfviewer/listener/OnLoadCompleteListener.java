/*
 * Stand-in for the Android PDF viewer / Pdfium, whose served build is native code for devices and
 * cannot load on the JVM; it reads the file with PDFBox for page count, password and damage errors,
 * and tracks the current page; it draws no pages.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told once a document has been opened, with its number of pages.
 */
public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}

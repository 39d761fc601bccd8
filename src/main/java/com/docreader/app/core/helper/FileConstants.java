package com.docreader.app.core.helper;

/**
 * Document extensions (without the dot) that the app can open.
 */
public final class FileConstants {

    public static final String[] SUPPORTED_EXTENSIONS = {
            "xls", "xlsx", "pdf", "doc", "docx", "ppt", "pptx", "txt", "csv", "rtf"
    };

    private FileConstants() {
    }
}

package com.docreader.app.core.file;

/**
 * Small helpers for file paths: the extension and the file name of a path.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Returns the text after the last '.' of the path's file name, without the dot, or "" when
     * the file name has no dot (or the path is null).
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        return name.substring(dot + 1);
    }

    /**
     * Returns the last segment of the path (the part after the last '/'), or "" for null.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }
}

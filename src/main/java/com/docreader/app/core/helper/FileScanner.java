package com.docreader.app.core.helper;

import com.docreader.app.core.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Walks a folder for files with the given extensions.
 */
public final class FileScanner {

    private FileScanner() {
    }

    /**
     * Returns the files under {@code dir} whose extension (without the dot) equals one of
     * {@code extensions}, ignoring case; sub-folders are searched too when {@code recursive}.
     * Folders that cannot be listed are skipped. A null {@code extensions} matches every file.
     */
    public static Collection<File> listFiles(File dir, String[] extensions, boolean recursive) {
        List<File> result = new ArrayList<>();
        if (dir != null) {
            walk(dir, extensions, recursive, result);
        }
        return result;
    }

    private static void walk(File dir, String[] extensions, boolean recursive, List<File> result) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    walk(child, extensions, true, result);
                }
            } else if (matches(child.getName(), extensions)) {
                result.add(child);
            }
        }
    }

    private static boolean matches(String name, String[] extensions) {
        if (extensions == null) {
            return true;
        }
        String ext = FileUtils.getExtension(name);
        for (String wanted : extensions) {
            if (ext.equalsIgnoreCase(wanted)) {
                return true;
            }
        }
        return false;
    }
}

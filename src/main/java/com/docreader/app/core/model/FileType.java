package com.docreader.app.core.model;

import com.docreader.app.core.file.data.model.FileItem;

import java.util.List;

/**
 * A category tile on the home screen: icon, label, type key, how many files it holds and
 * those files.
 */
public class FileType {

    private final int icon;
    private final String name;
    private final String type;
    private final int count;
    private final List<FileItem> files;

    public FileType(int icon, String name, String type, int count, List<FileItem> files) {
        this.icon = icon;
        this.name = name;
        this.type = type;
        this.count = count;
        this.files = files;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public List<FileItem> getFiles() {
        return files;
    }
}

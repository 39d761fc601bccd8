/*
 * Plain mutable holder for one file's name, path, size and last-modified time. The no-argument
 * constructor leaves the strings null and the numbers zero, and callers fill it through the
 * setters.
 */
package com.docreader.app.core.file.data.model;

/**
 * A document found on the device: its name, path, size in bytes and last-modified time.
 */
public class FileItem {

    private String name;
    private String path;
    private long size;
    private long lastModified;

    public FileItem() {
    }

    /**
     * May return null; MoreActionFragment.newInstance passes it on, and the fragment then falls
     * back to the file name taken from the path.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}

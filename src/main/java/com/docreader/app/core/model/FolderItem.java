package com.docreader.app.core.model;

import java.io.File;

/**
 * An entry of the folder browser: the file or folder, and for a folder how many sub-folders and
 * supported documents it holds.
 */
public class FolderItem {

    private File file;
    private int folderCount;
    private int fileCount;

    public FolderItem() {
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }
}

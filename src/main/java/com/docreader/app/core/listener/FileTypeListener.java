package com.docreader.app.core.listener;

import com.docreader.app.core.model.FileType;

/**
 * Click on a file-type tile of the home screen.
 */
public interface FileTypeListener {

    void onFileTypeSelected(FileType fileType, int position);
}

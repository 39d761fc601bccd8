package com.docreader.app.core.listener;

import com.docreader.app.core.file.data.model.FileItem;

/**
 * Clicks on a file row: the row itself, or its more-actions button.
 */
public interface FileItemListener {

    void onItemClick(FileItem item, int position);

    void onMoreClick(FileItem item, int position);
}

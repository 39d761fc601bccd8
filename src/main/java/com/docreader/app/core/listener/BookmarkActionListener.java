package com.docreader.app.core.listener;

import com.docreader.app.core.file.data.model.FileItem;

/**
 * Clicks on a bookmark row: the row itself, or its remove-bookmark button.
 */
public interface BookmarkActionListener {

    void onItemClick(FileItem item, int position);

    void removeBookmark(FileItem item, int position);
}

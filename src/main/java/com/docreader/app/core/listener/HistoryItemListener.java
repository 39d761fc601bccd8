package com.docreader.app.core.listener;

import com.docreader.app.core.file.data.model.FileItem;

/**
 * Clicks on a history row: the row itself, or its remove button.
 */
public interface HistoryItemListener {

    void onItemClick(FileItem item, int position);

    void onRemoveClick(FileItem item, int position);
}

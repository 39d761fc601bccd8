package com.docreader.app.core.listener;

import com.docreader.app.core.model.FolderItem;

/**
 * Click on an entry (folder or document) of the folder browser.
 */
public interface FolderListener {

    void onFolderItemClick(FolderItem folderItem, int position);
}

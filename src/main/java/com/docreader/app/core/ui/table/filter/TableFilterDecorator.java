package com.docreader.app.core.ui.table.filter;

import com.calbedor.document.filereader.ui.tableview.TableView;

/**
 * Placeholder for row filtering on a {@link TableView}. Its only caller (CSVFileViewerActivity,
 * behind {@code useFilter}, which is always false) is switched off, so it does nothing.
 */
public class TableFilterDecorator {

    public TableFilterDecorator(TableView tableView) {
    }
}

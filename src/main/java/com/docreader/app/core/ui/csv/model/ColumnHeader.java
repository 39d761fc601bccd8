package com.docreader.app.core.ui.csv.model;

/**
 * One column header of a CSV table: its id and its label.
 */
public class ColumnHeader extends CellValue {

    public ColumnHeader(String id, String data) {
        super(id, data);
    }
}

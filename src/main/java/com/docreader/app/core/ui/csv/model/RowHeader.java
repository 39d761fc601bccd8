package com.docreader.app.core.ui.csv.model;

/**
 * One row header of a CSV table: its id and its label.
 */
public class RowHeader extends CellValue {

    public RowHeader(String id, String data) {
        super(id, data);
    }
}

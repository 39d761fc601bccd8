package com.docreader.app.core.ui.csv.model;

/**
 * One cell of a CSV table: its id (column-row) and its text.
 */
public class CellValue {

    private final String id;
    private final String data;

    public CellValue(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}

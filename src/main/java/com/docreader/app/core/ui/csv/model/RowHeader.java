package com.docreader.app.core.ui.csv.model;

/**
 * One row header of a CSV table: its id and its label.
 */
public class RowHeader {

    private final String id;
    private final String data;

    public RowHeader(String id, String data) {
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

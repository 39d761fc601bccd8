package com.docreader.app.core.ui.table.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.calbedor.document.filereader.ui.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a table's column headers, row headers and cells for a {@link TableView}, and makes the
 * view of each of them. {@link #setData} makes the attached TableView rebuild itself.
 *
 * @param <CH> column header item
 * @param <RH> row header item
 * @param <C>  cell item
 */
public abstract class TableAdapterBase<CH, RH, C> {

    private List<CH> columnHeaders = new ArrayList<>();
    private List<RH> rowHeaders = new ArrayList<>();
    private List<List<C>> cells = new ArrayList<>();
    private TableView tableView;

    /** Called by {@link TableView#setAdapter}; the view rebuilds whenever the data changes. */
    public void setTableView(TableView tableView) {
        this.tableView = tableView;
    }

    /** Stores the data (null counts as empty) and rebuilds the attached TableView. */
    public void setData(List<CH> columns, List<RH> rows, List<List<C>> cells) {
        this.columnHeaders = columns != null ? columns : new ArrayList<>();
        this.rowHeaders = rows != null ? rows : new ArrayList<>();
        this.cells = cells != null ? cells : new ArrayList<>();
        if (tableView != null) {
            tableView.rebuild();
        }
    }

    public List<CH> getColumnHeaders() {
        return columnHeaders;
    }

    public List<RH> getRowHeaders() {
        return rowHeaders;
    }

    /** One list per table row; a row's list may be shorter than the column count, or empty. */
    public List<List<C>> getCells() {
        return cells;
    }

    /** Makes the view of a column header; {@code item} is null for a blank header. */
    public abstract View onCreateColumnHeaderView(ViewGroup parent, CH item, int column);

    /** Makes the view of a row header; {@code item} is null for a blank header. */
    public abstract View onCreateRowHeaderView(ViewGroup parent, RH item, int row);

    /** Makes the view of a cell; {@code item} is null for a blank cell. */
    public abstract View onCreateCellView(ViewGroup parent, C item, int column, int row);
}

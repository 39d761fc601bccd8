package com.calbedor.document.filereader.ui.tableview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.docreader.app.core.ui.table.adapter.TableAdapterBase;

import java.util.List;

/**
 * A small table that scrolls both ways: column headers along the top, row headers down the left
 * and the cells in a grid, all made by a {@link TableAdapterBase}. Rows are paired with row headers
 * by index; the table is as long as the longer of the two lists and as wide as the widest of the
 * header list and the cell rows, and missing headers or cells are shown blank.
 *
 * <p>Each view it places gets a tag: {@link #TAG_CORNER} for the top-left corner,
 * {@code TAG_COLUMN_HEADER + column}, {@code TAG_ROW_HEADER + row} and
 * {@code TAG_CELL + column + ":" + row} (0-based), so {@code findViewWithTag} finds any of them.
 */
public class TableView extends LinearLayout {

    public static final String TAG_CORNER = "corner";
    public static final String TAG_COLUMN_HEADER = "column_header:";
    public static final String TAG_ROW_HEADER = "row_header:";
    public static final String TAG_CELL = "cell:";

    /** Told when a cell (not a header) is tapped; column and row are 0-based table positions. */
    public interface TableViewListener {
        void onCellClicked(View cell, int column, int row);
    }

    private final TableLayout table;
    private TableAdapterBase<?, ?, ?> adapter;
    private TableViewListener listener;
    private Drawable gridDivider;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        table = new TableLayout(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(table, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView vertical = new ScrollView(context);
        vertical.addView(horizontal, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(vertical, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the adapter's data now and again each time its data is set. */
    public void setAdapter(TableAdapterBase<?, ?, ?> adapter) {
        if (this.adapter != null) {
            this.adapter.setTableView(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setTableView(this);
        }
        rebuild();
    }

    public TableAdapterBase<?, ?, ?> getAdapter() {
        return adapter;
    }

    public void setTableViewListener(TableViewListener listener) {
        this.listener = listener;
    }

    /**
     * Draws {@code divider} (its intrinsic width and height give the line thickness) around and
     * between all rows and columns; null removes the grid.
     */
    public void setGridDivider(Drawable divider) {
        gridDivider = divider;
        applyDivider(table);
        for (int i = 0; i < table.getChildCount(); i++) {
            applyDivider((LinearLayout) table.getChildAt(i));
        }
    }

    /** Throws away the table's views and makes them again from the adapter. */
    public void rebuild() {
        table.removeAllViews();
        if (adapter != null) {
            build(adapter);
        }
    }

    private <CH, RH, C> void build(TableAdapterBase<CH, RH, C> source) {
        List<CH> columns = source.getColumnHeaders();
        List<RH> rowHeaders = source.getRowHeaders();
        List<List<C>> cells = source.getCells();
        int columnCount = columns.size();
        for (List<C> cellRow : cells) {
            if (cellRow != null) {
                columnCount = Math.max(columnCount, cellRow.size());
            }
        }
        int rowCount = Math.max(rowHeaders.size(), cells.size());

        TableRow headerRow = newRow();
        View corner = new View(getContext());
        corner.setTag(TAG_CORNER);
        headerRow.addView(corner);
        for (int c = 0; c < columnCount; c++) {
            CH item = c < columns.size() ? columns.get(c) : null;
            View view = source.onCreateColumnHeaderView(headerRow, item, c);
            view.setTag(TAG_COLUMN_HEADER + c);
            headerRow.addView(view);
        }
        table.addView(headerRow);

        for (int r = 0; r < rowCount; r++) {
            TableRow tableRow = newRow();
            RH rowHeader = r < rowHeaders.size() ? rowHeaders.get(r) : null;
            View headerView = source.onCreateRowHeaderView(tableRow, rowHeader, r);
            headerView.setTag(TAG_ROW_HEADER + r);
            tableRow.addView(headerView);
            List<C> cellRow = r < cells.size() ? cells.get(r) : null;
            for (int c = 0; c < columnCount; c++) {
                C item = cellRow != null && c < cellRow.size() ? cellRow.get(c) : null;
                View cellView = source.onCreateCellView(tableRow, item, c, r);
                cellView.setTag(TAG_CELL + c + ":" + r);
                final int column = c;
                final int row = r;
                cellView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCellClicked(v, column, row);
                    }
                });
                tableRow.addView(cellView);
            }
            table.addView(tableRow);
        }
    }

    private TableRow newRow() {
        TableRow row = new TableRow(getContext());
        applyDivider(row);
        return row;
    }

    private void applyDivider(LinearLayout layout) {
        layout.setDividerDrawable(gridDivider);
        layout.setShowDividers(gridDivider == null ? SHOW_DIVIDER_NONE
                : SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
    }
}

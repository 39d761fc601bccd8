/*
 * Builds every header and cell view of a table as a new TextView in code, with no inflation. Both
 * kinds of header go through header(), which makes the shared text() base bold, grey and centred.
 * Cells take the same base and add a width cap, a line cap with an ellipsis at the end, start
 * alignment and a white background. A null item, or an item with null data, is shown as an empty
 * string.
 */
package com.docreader.app.core.ui.csv;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.docreader.app.core.ui.csv.model.CellValue;
import com.docreader.app.core.ui.csv.model.ColumnHeader;
import com.docreader.app.core.ui.csv.model.RowHeader;
import com.docreader.app.core.ui.table.adapter.TableAdapterBase;

/**
 * Shows a CSV table as TextViews: bold headers on a grey background, and white cells of at most
 * three lines (the full text stays in the TextView; a tap shows it, see {@link CsvTableListener}).
 * Blank headers and cells are empty TextViews.
 */
public class CsvTableAdapter extends TableAdapterBase<ColumnHeader, RowHeader, CellValue> {

    private static final int HEADER_BACKGROUND = Color.parseColor("#EEEEEE");
    /**
     * Width cap in dp. dp() turns it into pixels: 200 dp at density 2.0 gives 400 px.
     */
    private static final int MAX_CELL_WIDTH_DP = 200;
    private static final int MAX_CELL_LINES = 3;

    @Override
    public View onCreateColumnHeaderView(ViewGroup parent, ColumnHeader item, int column) {
        return header(parent, item != null ? item.getData() : "");
    }

    @Override
    public View onCreateRowHeaderView(ViewGroup parent, RowHeader item, int row) {
        return header(parent, item != null ? item.getData() : "");
    }

    @Override
    public View onCreateCellView(ViewGroup parent, CellValue item, int column, int row) {
        TextView view = text(parent, item != null ? item.getData() : "");
        view.setMaxWidth(dp(parent, MAX_CELL_WIDTH_DP));
        view.setMaxLines(MAX_CELL_LINES);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    private static TextView header(ViewGroup parent, String label) {
        TextView view = text(parent, label);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setBackgroundColor(HEADER_BACKGROUND);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static TextView text(ViewGroup parent, String value) {
        TextView view = new TextView(parent.getContext());
        // Item data may itself be null; it is shown as an empty string.
        view.setText(value != null ? value : "");
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setPadding(dp(parent, 8), dp(parent, 4), dp(parent, 8), dp(parent, 4));
        return view;
    }

    private static int dp(ViewGroup parent, int value) {
        // Converts dp to pixels using the display density, then rounds. For example, 8 dp at
        // density 2.625 is 21 px.
        return Math.round(value * parent.getResources().getDisplayMetrics().density);
    }
}

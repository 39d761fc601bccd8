package com.docreader.app.core.ui.table.border;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.calbedor.document.filereader.ui.tableview.TableView;

/**
 * Draws 1px grid lines around and between all rows and columns of a {@link TableView}.
 */
public class TableBorderDecorator {

    private static final int LINE_COLOR = Color.parseColor("#BDBDBD");

    public TableBorderDecorator(TableView tableView) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(LINE_COLOR);
        line.setSize(1, 1);
        tableView.setGridDivider(line);
    }
}

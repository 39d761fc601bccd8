package com.docreader.app.core.ui.csv;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.document.filereader.ui.tableview.TableView;

/**
 * Shows the full text of a tapped CSV cell in a Toast (cells may be cut short on screen). Blank
 * cells show nothing.
 */
public class CsvTableListener implements TableView.TableViewListener {

    private final TableView tableView;

    public CsvTableListener(TableView tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onCellClicked(View cell, int column, int row) {
        if (!(cell instanceof TextView)) {
            return;
        }
        CharSequence text = ((TextView) cell).getText();
        if (text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(tableView.getContext(), text, Toast.LENGTH_LONG).show();
    }
}

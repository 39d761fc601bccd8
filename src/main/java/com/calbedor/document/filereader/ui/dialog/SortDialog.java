package com.calbedor.document.filereader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.calbedor.document.filereader.R;

/**
 * Lets the user pick how to sort the file list: 1 name A-Z, 2 name Z-A, 3 size, 4 date. A
 * choice answers the listener and closes the dialog.
 */
public class SortDialog extends Dialog {

    /**
     * The chosen order: 1 name A-Z, 2 name Z-A, 3 size, 4 date.
     */
    public interface SortListener {

        void onSortSelected(int value);
    }

    private final SortListener listener;

    public SortDialog(Context context, SortListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sort);

        findViewById(R.id.btnSortNameAsc).setOnClickListener(v -> select(1));
        findViewById(R.id.btnSortNameDesc).setOnClickListener(v -> select(2));
        findViewById(R.id.btnSortSize).setOnClickListener(v -> select(3));
        findViewById(R.id.btnSortDate).setOnClickListener(v -> select(4));
    }

    private void select(int value) {
        if (listener != null) {
            listener.onSortSelected(value);
        }
        dismiss();
    }
}

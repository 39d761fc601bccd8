package com.calbedor.document.filereader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.calbedor.document.filereader.R;

/**
 * Asks for a page number (1-based) to jump to. An empty entry or a number outside
 * 1..pageCount is refused with an error and the dialog stays open; a valid page answers the
 * listener and closes the dialog.
 */
public class GoToPageDialog extends Dialog {

    /**
     * The page chosen, 1-based.
     */
    public interface OnPageSelectedListener {

        void onPageSelected(int page);
    }

    private final int pageCount;
    private final OnPageSelectedListener listener;
    private final EditText edPageNumber;

    public GoToPageDialog(Context context, int pageCount, OnPageSelectedListener listener) {
        super(context);
        this.pageCount = pageCount;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_go_to_page);

        edPageNumber = findViewById(R.id.edPageNumber);
        edPageNumber.setHint(context.getString(R.string.dlg_go_to_page_hint, pageCount));

        findViewById(R.id.btnGo).setOnClickListener(v -> goToPage());
        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
    }

    private void goToPage() {
        String text = edPageNumber.getText().toString().trim();
        int page;
        try {
            page = text.isEmpty() ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1 || page > pageCount) {
            String error = getContext().getString(R.string.dlg_go_to_page_error, pageCount);
            edPageNumber.setError(error);
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onPageSelected(page);
        }
        dismiss();
    }
}

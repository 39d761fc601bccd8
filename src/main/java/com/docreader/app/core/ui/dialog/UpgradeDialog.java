package com.docreader.app.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.calbedor.document.filereader.R;

/**
 * Tells the user a newer version is available; "Update now" and "Later" each answer the
 * listener and close the dialog.
 */
public class UpgradeDialog extends Dialog {

    /**
     * The user's answer to the upgrade prompt.
     */
    public interface UpgradeListener {

        void onUpdateNow();

        void onUpdateLater();
    }

    public UpgradeDialog(Activity activity, final UpgradeListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade);

        findViewById(R.id.btnUpdateNow).setOnClickListener(v -> {
            if (listener != null) {
                listener.onUpdateNow();
            }
            dismiss();
        });
        findViewById(R.id.btnUpdateLater).setOnClickListener(v -> {
            if (listener != null) {
                listener.onUpdateLater();
            }
            dismiss();
        });
    }
}

package com.calbedor.document.filereader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.RatingBar;

import com.calbedor.document.filereader.R;

/**
 * Asks the user to rate the app with 1 to 5 stars. "Rate" answers
 * {@code onRated(stars, stars >= 4)}, "Not now" answers {@code onSkip()}; both close the dialog.
 */
public class AppReviewDialog extends Dialog {

    /**
     * The user's answer: skipped, or rated with a number of stars (and whether to open the store).
     */
    public interface ReviewListener {

        void onSkip();

        void onRated(int stars, boolean openStore);
    }

    public AppReviewDialog(Activity activity, final ReviewListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_review);

        final RatingBar ratingBar = findViewById(R.id.ratingBar);
        findViewById(R.id.btnRate).setOnClickListener(v -> {
            int stars = Math.round(ratingBar.getRating());
            if (listener != null) {
                listener.onRated(stars, stars >= 4);
            }
            dismiss();
        });
        findViewById(R.id.btnSkip).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSkip();
            }
            dismiss();
        });
    }
}

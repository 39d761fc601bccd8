package com.docreader.app.core.listener;

/**
 * Answer of a two-button dialog: positive (accepted / rated) or negative (declined / skipped).
 */
public interface DialogCallback {

    void onPositiveClick();

    void onNegativeClick();
}

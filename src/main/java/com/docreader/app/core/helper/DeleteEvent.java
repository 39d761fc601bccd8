package com.docreader.app.core.helper;

/**
 * EventBus event posted after a file was deleted, so the file lists rescan.
 */
public class DeleteEvent {

    public DeleteEvent() {
    }
}

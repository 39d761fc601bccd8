package com.docreader.app.core.helper;

/**
 * EventBus event posted after a file was renamed, so the file lists rescan.
 */
public class RenameEvent {

    public RenameEvent() {
    }
}

package com.calbedor.document.filereader.data.entity;

/**
 * A file in the reading history: its row id, path and when it was last opened (milliseconds
 * since the epoch).
 */
public class History {

    private long id;
    private String path;
    private long date;

    public History() {
    }

    public History(String path, long date) {
        this.path = path;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}

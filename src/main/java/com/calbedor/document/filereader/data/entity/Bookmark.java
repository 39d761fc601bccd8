/*
 * Holds one bookmarked file as a plain data object; the no-argument constructor leaves the id at 0
 * and the path null.
 */
package com.calbedor.document.filereader.data.entity;

/**
 * A bookmarked file: its row id and path.
 */
public class Bookmark {

    private long id;
    private String path;

    public Bookmark() {
    }

    public Bookmark(String path) {
        this.path = path;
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
}

/*
 * Keeps bookmarked paths and reading-history entries in two SQLite tables. Each table has an
 * auto-increment id and a unique path, and the history table also stores a date. Reads build
 * entity objects from cursors whose column order comes from each query's projection, and writes go
 * straight to the writable database on the calling thread. An insert of a path that is already
 * stored is ignored and leaves the entity's id unset, so an existing history row is changed
 * through updateHistory instead. The helper is closed when the view model is cleared.
 */
package com.docreader.app.core.ui;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.calbedor.document.filereader.data.entity.Bookmark;
import com.calbedor.document.filereader.data.entity.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarks and reading history, stored in the SQLite database "document_reader.db". Every call
 * runs at once on the calling thread.
 */
public class FileViewModel extends AndroidViewModel {

    private static final String TABLE_BOOKMARK = "bookmark";
    private static final String TABLE_HISTORY = "history";
    private static final String COL_ID = "id";
    private static final String COL_PATH = "path";
    private static final String COL_DATE = "date";

    /**
     * Shared by every query; SQLiteOpenHelper opens the database, creating it on first run, at the
     * first getReadableDatabase or getWritableDatabase call.
     */
    private final DatabaseHelper helper;

    public FileViewModel(@NonNull Application application) {
        super(application);
        helper = new DatabaseHelper(application);
    }

    /** All bookmarks, the most recently added first. */
    public List<Bookmark> getBookmarks() {
        List<Bookmark> result = new ArrayList<>();
        // The column indices below follow this projection: 0 is id, 1 is path. AUTOINCREMENT ids
        // only grow, so ordering by id DESC puts the newest bookmark first.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE_BOOKMARK,
                new String[]{COL_ID, COL_PATH}, null, null, null, null, COL_ID + " DESC")) {
            while (cursor.moveToNext()) {
                Bookmark bookmark = new Bookmark(cursor.getString(1));
                bookmark.setId(cursor.getLong(0));
                result.add(bookmark);
            }
        }
        return result;
    }

    /** Adds the bookmark unless its path is already bookmarked; sets its id when added. */
    public void insertBookmark(Bookmark bookmark) {
        ContentValues values = new ContentValues();
        values.put(COL_PATH, bookmark.getPath());
        // The UNIQUE path column makes a second insert of the same path a conflict, and
        // CONFLICT_IGNORE then returns -1 and leaves the stored row as it is. For example, adding
        // "/a.pdf" twice sets id 1 on the first call, and the second call leaves that bookmark's
        // id untouched.
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE_BOOKMARK, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
        if (id != -1) {
            bookmark.setId(id);
        }
    }

    public void deleteBookmarkById(long id) {
        helper.getWritableDatabase().delete(TABLE_BOOKMARK, COL_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    public void deleteBookmark(String path) {
        helper.getWritableDatabase().delete(TABLE_BOOKMARK, COL_PATH + " = ?", new String[]{path});
    }

    /** All history entries, the most recently opened first. */
    public List<History> getHistory() {
        List<History> result = new ArrayList<>();
        // Entries with the same date fall back to id DESC, so the one inserted later comes first.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE_HISTORY,
                new String[]{COL_ID, COL_PATH, COL_DATE}, null, null, null, null,
                COL_DATE + " DESC, " + COL_ID + " DESC")) {
            while (cursor.moveToNext()) {
                result.add(readHistory(cursor));
            }
        }
        return result;
    }

    /** The history entry of the path, or null if the file is not in the history. */
    public History getHistoryByPath(String path) {
        // The final "1" is the LIMIT; since path is unique, at most one row can match anyway.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE_HISTORY,
                new String[]{COL_ID, COL_PATH, COL_DATE}, COL_PATH + " = ?", new String[]{path},
                null, null, null, "1")) {
            return cursor.moveToFirst() ? readHistory(cursor) : null;
        }
    }

    /** Adds the entry unless its path is already in the history; sets its id when added. */
    public void insertHistory(History history) {
        // A path already in the history keeps its old date here; updateHistory is the way to
        // refresh it.
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE_HISTORY, null,
                historyValues(history), SQLiteDatabase.CONFLICT_IGNORE);
        if (id != -1) {
            history.setId(id);
        }
    }

    /** Writes the entry's path and date to the row with its id. */
    public void updateHistory(History history) {
        // Matches by id, so the entity needs the id it got from a read or a successful insert.
        helper.getWritableDatabase().update(TABLE_HISTORY, historyValues(history), COL_ID + " = ?",
                new String[]{String.valueOf(history.getId())});
    }

    public void deleteHistory(long id) {
        helper.getWritableDatabase().delete(TABLE_HISTORY, COL_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    public void removeHistory(String path) {
        helper.getWritableDatabase().delete(TABLE_HISTORY, COL_PATH + " = ?", new String[]{path});
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases the database connection once the owning screen no longer needs this view model.
        helper.close();
    }

    /**
     * Expects the projection id, path, date in that order, which both history queries use.
     */
    private static History readHistory(Cursor cursor) {
        History history = new History(cursor.getString(1), cursor.getLong(2));
        history.setId(cursor.getLong(0));
        return history;
    }

    private static ContentValues historyValues(History history) {
        ContentValues values = new ContentValues();
        values.put(COL_PATH, history.getPath());
        values.put(COL_DATE, history.getDate());
        return values;
    }

    /** Creates the bookmark and history tables. */
    static class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "document_reader.db";
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases; onCreate runs
         * only when no database exists yet.
         */
        private static final int DATABASE_VERSION = 1;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_BOOKMARK + " (" + COL_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_PATH + " TEXT UNIQUE)");
            db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (" + COL_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_PATH + " TEXT UNIQUE, "
                    + COL_DATE + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 1 is the only schema so far.
        }
    }
}

/*
 * A lazily built process-wide singleton that fixes the database file's path once and opens the
 * file read-only for each query.
 */
package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/** Reads the download table of the SDK's older database file, which bears the table's name. */
public class AdDatabaseHelper {
    private static AdDatabaseHelper instance;
    private final File file;

    private AdDatabaseHelper(Context context) {
        file = context.getDatabasePath(OldDownloadDao.Table.TABLE_NAME);
    }

    public static synchronized AdDatabaseHelper getDefault(Context context) {
        if (instance == null) {
            // The application context is kept when there is one, so no activity is held; the
            // contexts passed on later calls are ignored.
            instance = new AdDatabaseHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The rows of the table, read-only; the cursor keeps the file open until it is closed. */
    public Cursor query(String table, String[] columns, String selection) {
        // A missing file gives null rather than an empty cursor, so callers must check for null.
        if (!file.exists()) {
            return null;
        }
        // No selection args, grouping or ordering are passed, so rows come back in the table's own
        // order.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        return db.query(table, columns, selection, null, null, null, null);
    }
}

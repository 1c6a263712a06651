/*
 * Holds behaviour records in a local SQLite table until they are uploaded. Each record is stored
 * as its Gson JSON next to its create time, and the new row id is written back into the record so
 * it can be deleted later. One lazily made instance serves the process, and its database methods
 * are synchronized on it, so counts, reads and writes do not interleave. The usual cycle is:
 * insert, count to decide on an upload, read all for the upload, then delete the sent records by
 * id. Rows older than seven days can be pruned by create time.
 */
package com.ralbetec.android.analysis.sharjah.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.util.ThreadUtils;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.db.interfaces.QueryResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The behaviour records waiting for upload, one JSON row each with its time (database
 * "sharjah.db", table user_behavior).
 */
public class SharjahDBManager {
    private static final String TABLE = "user_behavior";
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private static final long SEVEN_DAYS = 7L * 24 * 60 * 60 * 1000;
    private static volatile SharjahDBManager instance;
    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    private SharjahDBManager(Context context) {
        // The table is created only in onCreate, the first time the database file is opened.
        helper = new SQLiteOpenHelper(context, "sharjah.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps ids from being reused after deletes. create_date holds the
                // record's time in epoch milliseconds, and data holds the record's JSON.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, create_date INTEGER, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Double-checked locking on the volatile field builds a single instance. The context comes
     * from BBModuleManager, so it must be available by the first call.
     */
    public static SharjahDBManager getInstance() {
        if (instance == null) {
            synchronized (SharjahDBManager.class) {
                if (instance == null) {
                    instance = new SharjahDBManager(BBModuleManager.getContext());
                }
            }
        }
        return instance;
    }

    public synchronized long queryDBAllTableRecord() {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            // COUNT(*) always returns one row; the 0 only covers a cursor that cannot move to it.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /**
     * Counts rows whose create_date is at or after since. With since = now − 86,400,000, that
     * means records from the last 24 hours, which is how SharjahUtil uses it.
     */
    public synchronized long countSince(long since) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE create_date >= ?",
                new String[]{String.valueOf(since)})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /**
     * Deletes rows whose create time is before now minus seven days; a row exactly seven days old
     * is kept.
     */
    public synchronized void deleteUserReportEntryOutsideSevenDay() {
        helper.getWritableDatabase().delete(TABLE, "create_date < ?",
                new String[]{String.valueOf(System.currentTimeMillis() - SEVEN_DAYS)});
    }

    /**
     * All inserts share one transaction, so an exception part-way leaves none of them committed.
     * Each entry's id becomes its new row id, and db.insert returns -1 rather than throwing when a
     * row fails.
     */
    public synchronized void insertTransactionForUserBehaviorInfo(List<UserBehaviorEntry> entries) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (UserBehaviorEntry entry : entries) {
                ContentValues values = new ContentValues();
                values.put("create_date", entry.getCreateDate());
                values.put("data", gson.toJson(entry));
                entry.id = db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rows are read in id order, which is insert order. The id is taken from the row rather than
     * from the JSON, because the JSON was written before the row id existed.
     */
    private synchronized List<UserBehaviorEntry> queryAll() {
        List<UserBehaviorEntry> entries = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "data"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                UserBehaviorEntry entry = gson.fromJson(cursor.getString(1), UserBehaviorEntry.class);
                entry.id = cursor.getLong(0);
                entries.add(entry);
            }
        }
        return entries;
    }

    /** All waiting records, read off the main thread and handed to the listener there. */
    public void getUserBehaviorEntryListForSubsection(final QueryResultListener<UserBehaviorEntry> listener) {
        // The query runs on the IO pool and the listener is called on the main thread. If the
        // query throws, the listener is never called, because ThreadUtils only logs the failure.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<UserBehaviorEntry>>() {
            @Override
            public List<UserBehaviorEntry> doInBackground() {
                return queryAll();
            }

            @Override
            public void onSuccess(List<UserBehaviorEntry> result) {
                listener.onQueryResult(result);
            }
        });
    }

    /**
     * Deletes by id in one transaction; an entry whose id matches no row is skipped without error.
     */
    public synchronized void deleteTransactionForUserBehaviorInfo(List<UserBehaviorEntry> entries) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (UserBehaviorEntry entry : entries) {
                db.delete(TABLE, "id = ?", new String[]{String.valueOf(entry.id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The same delete, run on the IO pool; there is no result and no report of failure.
     */
    public void asynDeleteTransactionForUserBehaviorInfo(final List<UserBehaviorEntry> entries) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                deleteTransactionForUserBehaviorInfo(entries);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }
}

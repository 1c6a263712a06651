package com.ralbetec.jalnoren.wmrecommend.core.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ralbetec.jalnoren.wmrecommend.core.data.db.CipherDbHelper;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The WMR database behind content://&lt;package&gt;.WMRContentProvider/: report_data (stats not
 * yet uploaded; report_multi_data is the same table, for deleting all of it) and download_data
 * (APK downloads). The database opens on a thread of its own; calls wait for it.
 */
public class WMRContentProvider extends ContentProvider {
    public SQLiteDatabase database;
    private boolean ready;

    public static void setReady(WMRContentProvider provider, boolean ready) {
        synchronized (provider) {
            provider.ready = ready;
            provider.notifyAll();
        }
    }

    @Override
    public boolean onCreate() {
        new Thread(new DatabaseInitializer(this)).start();
        return true;
    }

    public SQLiteDatabase createDatabase() {
        return CipherDbHelper.getInstance(getContext()).getWritableDatabase(getContext().getPackageName());
    }

    private synchronized SQLiteDatabase db() {
        long end = System.currentTimeMillis() + 10000;
        while (!ready && System.currentTimeMillis() < end) {
            try {
                wait(200);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (database == null) {
            throw new IllegalStateException("WMR database not ready");
        }
        return database;
    }

    private static String table(Uri uri) {
        String path = uri.getLastPathSegment();
        if ("report_data".equals(path) || "report_multi_data".equals(path)) {
            return "report_data";
        }
        if ("download_data".equals(path)) {
            return "download_data";
        }
        throw new IllegalArgumentException("Unknown uri " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(table(uri), null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = db();
        String table = table(uri);
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(table, null, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db().update(table(uri), values, selection, selectionArgs);
    }
}

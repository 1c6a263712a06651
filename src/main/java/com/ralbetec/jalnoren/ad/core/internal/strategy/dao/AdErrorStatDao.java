/*
 * Keeps a table of error keys and their messages in the ad database. A caller checks exists before
 * insert, and insert replaces the row when the key is already present, so a key holds at most one
 * message. Both methods are synchronized on the single instance and return quietly, with false or
 * no write, when no database is available.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;

import net.sqlcipher.database.SQLiteDatabase;

/** Each error text the stats ever sent, by its key, so a text is uploaded once. */
public class AdErrorStatDao extends BaseDao {
    public static final String CREATE_TABLE = "create table if not exists AdErrorStat (errorKey text primary key not null, message text)";
    private static AdErrorStatDao instance;

    private AdErrorStatDao(BaseDBHelper helper) {
        super(helper);
    }

    /**
     * Keeps the helper from the first call; helpers passed in later calls are ignored.
     */
    public static synchronized AdErrorStatDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            instance = new AdErrorStatDao(helper);
        }
        return instance;
    }

    public synchronized boolean exists(String key) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return false;
        }
        // The key is bound as a parameter. Try-with-resources closes the cursor even if
        // moveToFirst throws, and moveToFirst is true when at least one row matched.
        try (Cursor cursor = db.rawQuery("select errorKey from AdErrorStat where errorKey = ?", new String[]{key})) {
            return cursor.moveToFirst();
        }
    }

    public synchronized void insert(String key, String message) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("errorKey", key);
        values.put("message", message);
        // replace is insert-or-replace on the errorKey primary key, so a second insert of the same
        // key overwrites the message instead of failing.
        db.replace("AdErrorStat", null, values);
    }
}

/*
 * Stores download records and finds them by download id, unique id or URL. All lookups go through
 * queryOne, which returns the matching row with the highest _id when several rows match. insert
 * always adds a new row, while updateState rewrites every column of the rows matched by downloadId
 * and downloadUrl. Methods are synchronized on the singleton and return null, or skip the write,
 * when no database is available.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;

import net.sqlcipher.database.SQLiteDatabase;

/** Own ads' downloads (type 1 an app, 2 an audio file). */
public class DownloadDao extends BaseDao {
    public static final int STATE_DOWNLOADED = 8;
    public static final int STATE_INSTALLED = 9;
    private static final String TABLE = "AdDownloadBean";
    private static DownloadDao instance;

    private DownloadDao(BaseDBHelper helper) {
        super(helper);
    }

    public static synchronized DownloadDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            instance = new DownloadDao(helper);
        }
        return instance;
    }

    /**
     * Maps the current cursor row by column name. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is missing from the table.
     */
    private static AdDownloadBean read(Cursor cursor) {
        AdDownloadBean bean = new AdDownloadBean();
        bean.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        bean.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
        bean.uniqueId = cursor.getString(cursor.getColumnIndexOrThrow("uniqueId"));
        bean.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("downloadUrl"));
        bean.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
        bean.startDownloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("startDownloadUrl"));
        bean.downloadedUrl = cursor.getString(cursor.getColumnIndexOrThrow("downloadedUrl"));
        bean.startInstallUrl = cursor.getString(cursor.getColumnIndexOrThrow("startInstallUrl"));
        bean.installedUrl = cursor.getString(cursor.getColumnIndexOrThrow("installedUrl"));
        bean.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("downloadId"));
        bean.downloadTime = cursor.getLong(cursor.getColumnIndexOrThrow("downloadTime"));
        return bean;
    }

    private AdDownloadBean queryOne(String where, String[] args) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return null;
        }
        // Only this class's fixed clauses are concatenated; the values are bound through args.
        // Sorting by descending _id and taking the first row picks the single highest-_id match,
        // and the result is null when nothing matches.
        try (Cursor cursor = db.rawQuery("select * from " + TABLE + " where " + where + " order by _id desc", args)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /** The download of this type by its url, and by its unique id when one is given. */
    public synchronized AdDownloadBean queryAdDownloadBean(int type, String uniqueId, String url) {
        // A null or empty uniqueId narrows the match to type and URL only, so a row with any
        // unique id and that URL matches.
        if (TextUtils.isEmpty(uniqueId)) {
            return queryOne("type = ? and downloadUrl = ?", new String[]{String.valueOf(type), url});
        }
        return queryOne("type = ? and uniqueId = ? and downloadUrl = ?", new String[]{String.valueOf(type), uniqueId, url});
    }

    public synchronized AdDownloadBean queryByDownloadId(long downloadId) {
        return queryOne("downloadId = ?", new String[]{String.valueOf(downloadId)});
    }

    public synchronized AdDownloadBean queryByUniqueId(String uniqueId) {
        return queryOne("uniqueId = ?", new String[]{uniqueId});
    }

    public synchronized AdDownloadBean queryByUrl(String url) {
        return queryOne("downloadUrl = ?", new String[]{url});
    }

    /**
     * Does no duplicate check. Inserting the same bean twice leaves two rows, and later queries
     * return the one with the higher _id.
     */
    public synchronized void insert(AdDownloadBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.insert(TABLE, null, values(bean));
        }
    }

    /**
     * Writes all columns from the bean, not only state, to every row whose downloadId and
     * downloadUrl match. The bean must not be null.
     */
    public synchronized void updateState(AdDownloadBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.update(TABLE, values(bean), "downloadId = ? and downloadUrl = ?", new String[]{String.valueOf(bean.downloadId), bean.downloadUrl});
        }
    }

    /**
     * These column names must match the ones read back in read.
     */
    private static ContentValues values(AdDownloadBean bean) {
        ContentValues values = new ContentValues();
        values.put("type", bean.type);
        values.put("state", bean.state);
        values.put("uniqueId", bean.uniqueId);
        values.put("downloadUrl", bean.downloadUrl);
        values.put("path", bean.path);
        values.put("startDownloadUrl", bean.startDownloadUrl);
        values.put("downloadedUrl", bean.downloadedUrl);
        values.put("startInstallUrl", bean.startInstallUrl);
        values.put("installedUrl", bean.installedUrl);
        values.put("downloadId", bean.downloadId);
        values.put("downloadTime", bean.downloadTime);
        return values;
    }
}

/*
 * Reads old ad download records from a local SQLite store into AdDownloadBean objects. exists
 * checks for a database file that has the same name as the table constant. queryAll reads every
 * row through AdDatabaseHelper and copies each column listed in Table into a new bean. Both
 * methods are static synchronized, so they lock the class and never run at the same time. Errors
 * are swallowed: exists then returns false, and queryAll returns the beans it built before the
 * failure, which may be none.
 */
package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OldDownloadDao {

    /**
     * getDatabasePath only builds a path under the app's database directory and does not create a
     * file, so this is false when no such database was ever written, and also false on any
     * exception.
     */
    public synchronized static boolean exists(Context context) {
        try {
            return context.getDatabasePath(Table.TABLE_NAME).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Never returns null: with no rows, a null cursor or an early failure the list is empty, and a
     * failure partway through returns the rows already read.
     */
    public synchronized static List<AdDownloadBean> queryAll(Context context) {
        List<AdDownloadBean> beans = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getDefault(context).query(Table.TABLE_NAME, null, null);
            // A cursor with zero rows skips the loop, so the result is an empty list.
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    AdDownloadBean bean = new AdDownloadBean();
                    // Each column index is looked up by name for every row, so the order of
                    // columns in the stored table does not matter, but each name in Table must
                    // exist there.
                    int type = cursor.getInt(cursor.getColumnIndex(Table.TYPE));
                    String uniqueId = cursor.getString(cursor.getColumnIndex(Table.UNIQUE_ID));
                    long downloadId = cursor.getLong(cursor.getColumnIndex(Table.DOWNLOAD_ID));
                    String downloadUrl = cursor.getString(cursor.getColumnIndex(Table.DOWNLOAD_URL));
                    String path = cursor.getString(cursor.getColumnIndex(Table.PATH));
                    int state = cursor.getInt(cursor.getColumnIndex(Table.STATE));
                    long downloadTime = cursor.getLong(cursor.getColumnIndex(Table.DOWNLOAD_TIME));
                    String startDownloadUrl = cursor.getString(cursor.getColumnIndex(Table.START_DOWNLOAD_URL));
                    String downloadedUrl = cursor.getString(cursor.getColumnIndex(Table.DOWNLOADED_URL));
                    String startInstallUrl = cursor.getString(cursor.getColumnIndex(Table.START_INSTALL_URL));
                    String installedUrl = cursor.getString(cursor.getColumnIndex(Table.INSTALLED_URL));

                    bean.type = type;
                    bean.uniqueId = uniqueId;
                    bean.downloadId = downloadId;
                    bean.downloadUrl = downloadUrl;
                    bean.path = path;
                    bean.state = state;
                    bean.downloadTime = downloadTime;
                    bean.startDownloadUrl = startDownloadUrl;
                    bean.downloadedUrl = downloadedUrl;
                    bean.startInstallUrl = startInstallUrl;
                    bean.installedUrl = installedUrl;

                    beans.add(bean);
                }
                // The finally block also closes the cursor, which covers the zero-row path and any
                // exception thrown while reading.
                cursor.close();

            }
        } catch (Exception e) {
            LogUtil.e(() -> "DownloadDao", e);
        } catch (OutOfMemoryError e) {
            // Out of memory while reading: a collection is requested, and the beans built so far
            // are still returned.
            System.gc();
        } catch (Throwable t) {
            LogUtil.e(() -> "DownloadDao", t);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return beans;
    }

    /**
     * Column names of the old table, and also the database file name that exists checks.
     */
    public static class Table {
        public static final String TABLE_NAME = "AdDownloadBean";
        public static final String TYPE = "type";
        public static final String UNIQUE_ID = "uniqueId";
        public static final String DOWNLOAD_ID = "downloadId";
        public static final String DOWNLOAD_URL = "downloadUrl";
        public static final String PATH = "path";
        public static final String STATE = "state";
        public static final String DOWNLOAD_TIME = "downloadTime";
        public static final String START_DOWNLOAD_URL = "startDownloadUrl";
        public static final String DOWNLOADED_URL = "downloadedUrl";
        public static final String START_INSTALL_URL = "startInstallUrl";
        public static final String INSTALLED_URL = "installedUrl";
    }
}

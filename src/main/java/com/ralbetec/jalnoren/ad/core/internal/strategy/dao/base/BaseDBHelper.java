/*
 * Opens the SQLCipher database that holds the ad SDK's tables, as a single helper for the whole
 * process. onCreate runs only when the database is first created and makes the stats, error,
 * impression and download tables from the DAO classes. Each DAO then receives this helper through
 * its getInstance. The key comes from the app's package name, so each launch of the same app
 * produces the same key.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdErrorStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.PlacementImpressionDao;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/** The ad SDK's encrypted database: stats, error texts, impressions and downloads. */
public class BaseDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "jalnoren_ad.db";
    private static final int DB_VERSION = 1;
    private static BaseDBHelper instance;
    private final String dbKey;

    private BaseDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // The MD5 of the package name, computed by the network module's MD5 class. It stays the
        // same across launches.
        dbKey = MD5.md5(context.getPackageName());
    }

    public static synchronized BaseDBHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context when one is available, so the singleton does not hold
            // on to an Activity. The context from the first call is the one kept.
            instance = new BaseDBHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The database's key: tied to the app, so another app cannot read the file. */
    public String getDbKey() {
        return dbKey;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AdStatDao.CREATE_TABLE);
        db.execSQL(AdErrorStatDao.CREATE_TABLE);
        db.execSQL(PlacementImpressionDao.CREATE_TABLE);
        // BaseDao builds the download table's statement from the AdDownloadBean class, not from a
        // constant.
        db.execSQL(BaseDao.createTable(AdDownloadBean.class));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

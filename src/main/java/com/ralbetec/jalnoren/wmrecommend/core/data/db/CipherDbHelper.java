/*
 * Opens the SQLCipher database file cipher_wmr_data.db at schema version 1 and defines its two
 * tables: report_data for identifier and data strings, and download_data with one autoincrement
 * row per download record. A downgrade drops and recreates both tables, while an upgrade only logs
 * the two versions.
 */
package com.ralbetec.jalnoren.wmrecommend.core.data.db;

import android.content.Context;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 功能：自定义针对推荐模块的操作，主要是创建表和降级时删除表的操作
 */
public class CipherDbHelper extends SQLiteOpenHelper {

    public static SQLiteDatabase database;

    public static CipherDbHelper instance;

    public CipherDbHelper(Context context) {
        // Version 1 is compared with the version stored in the file: a new file runs onCreate, an
        // older file runs onUpgrade and a newer one runs onDowngrade.
        super(context, "cipher_wmr_data.db", null, 1);
    }

    /**
     * Returns the shared helper, created once under the class lock from the first context passed;
     * if construction throws, the error is printed, null is returned and the next call tries
     * again.
     */
    public static CipherDbHelper getInstance(Context context) {
        synchronized (CipherDbHelper.class) {
            if (instance == null) {
                synchronized (CipherDbHelper.class) {
                    if (instance == null) {
                        try {
                            instance = new CipherDbHelper(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        WMRLog.i("WMR_数据库", "数据库onCreate");
        // IF NOT EXISTS keeps a repeat call harmless when the tables already exist.
        if (db != null) {
            // 创建通用数据表语句
            db.execSQL("CREATE TABLE IF NOT EXISTS report_data("
                    + "identifier VARCHAR, "
                    + "data VARCHAR )");

            // 创建下载数据表
            db.execSQL("CREATE TABLE IF NOT EXISTS download_data" +
                    "(_id integer primary key autoincrement not null, " +
                    "type integer, uniqueId TEXT, downloadId integer, "
                    + "downloadUrl TEXT, path TEXT, statsKey TEXT, "
                    + "state integer, downloadTime integer )");
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        WMRLog.i("WMR_数据库", "数据库版本降级，oldVersion =" + oldVersion + ",newVersion = "
                + newVersion);
        if (sqLiteDatabase != null) {
            sqLiteDatabase.execSQL("drop table if exists report_data");
            sqLiteDatabase.execSQL("drop table if exists download_data");
            // Rebuilds both tables so the schema matches again; all stored report and download
            // rows are lost.
            onCreate(sqLiteDatabase);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        WMRLog.i("WMR_数据库", "数据库版本升级，oldVersion =" + oldVersion + ",newVersion = "
                + newVersion);
    }
}

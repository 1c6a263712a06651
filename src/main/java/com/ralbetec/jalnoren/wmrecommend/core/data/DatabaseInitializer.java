/*
 * Background Runnable that loads the SQLCipher native libraries, has the provider build its
 * database, then marks the provider ready.
 */
package com.ralbetec.jalnoren.wmrecommend.core.data;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 功能：在后台初始化数据库
 */
public class DatabaseInitializer implements Runnable {
    public final WMRContentProvider provider;

    public DatabaseInitializer(WMRContentProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        // Native libraries are loaded first; if this call or createDatabase throws, run stops and
        // the provider is never marked ready.
        SQLiteDatabase.loadLibs(provider.getContext());
        //创建数据库对象
        provider.database = provider.createDatabase();
        //标记一下已经完成初始化
        WMRContentProvider.setReady(provider, true);
        WMRLog.i("WMR_数据库", "数据库初始化结束");
    }
}

/*
 * Persists AdStatBean batches as JSON text keyed by the bean id. insertOrUpdate writes or
 * overwrites a batch, queryAll reads every stored batch back, and delete removes one by id, so a
 * batch stays stored across restarts until delete is called. All methods are synchronized on the
 * singleton and do nothing, or return empty results, when no database is available.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The stats beans waiting for upload, one row per bean id. */
public class AdStatDao extends BaseDao {
    public static final String CREATE_TABLE = "create table if not exists AdStat (id text primary key not null, json text)";
    private static AdStatDao instance;

    private AdStatDao(BaseDBHelper helper) {
        super(helper);
    }

    /**
     * Keeps the helper from the first call; helpers passed in later calls are ignored.
     */
    public static synchronized AdStatDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            instance = new AdStatDao(helper);
        }
        return instance;
    }

    public synchronized void insertOrUpdate(AdStatBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || bean == null) {
            return;
        }
        String json;
        // Serializes while holding the bean's monitor, so code that updates the counters under the
        // same lock cannot change them partway through the JSON.
        synchronized (bean) {
            json = JsonUtil.toJson(bean);
        }
        ContentValues values = new ContentValues();
        values.put("id", bean.id);
        values.put("json", json);
        // Insert-or-replace on the id key, so saving the same bean again updates its existing row.
        db.replace("AdStat", null, values);
    }

    public synchronized boolean exists(String id) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return false;
        }
        try (Cursor cursor = db.rawQuery("select id from AdStat where id = ?", new String[]{id})) {
            return cursor.moveToFirst();
        }
    }

    public synchronized int delete(AdStatBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the number of rows removed: 1 for a stored id, and 0 when the id is absent, the
        // bean is null or there is no database.
        return db == null || bean == null ? 0 : db.delete("AdStat", "id = ?", new String[]{bean.id});
    }

    public synchronized List<AdStatBean> queryAll() {
        List<AdStatBean> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return list;
        }
        try (Cursor cursor = db.rawQuery("select json from AdStat", null)) {
            while (cursor.moveToNext()) {
                // Rows for which JsonUtil.fromJson gives null are skipped, not added.
                AdStatBean bean = JsonUtil.fromJson(cursor.getString(0), AdStatBean.class);
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        return list;
    }
}

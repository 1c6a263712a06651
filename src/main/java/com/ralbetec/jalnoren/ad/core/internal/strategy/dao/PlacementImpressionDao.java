/*
 * Persists one row per placement and unit, holding that unit's day and hour show counts, and
 * builds PlacementImpressionBean totals from those rows. The read paths zero any count whose
 * stored day or hour differs from the requested one, so out-of-date counts never add to the totals
 * even though the table still holds them. insertOrUpdate replaces the row keyed by placement and
 * unit, clean drops rows of earlier days, and cleanPlacementId drops a whole placement. Methods
 * are synchronized on the singleton and return empty or null results when there is no database.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean.AdSourceImpressionInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/** Each unit's shows: the day and hour its counts are of, and its last show's time. */
public class PlacementImpressionDao extends BaseDao {
    /**
     * The primary key on placementId and unitId makes replace keep one row per unit of a
     * placement. The format column allows queryImpressionByFormat to filter by format.
     */
    public static final String CREATE_TABLE = "create table if not exists PlacementImpression (format integer, placementId text not null,"
            + " unitId text not null, dateTimeFormat text, hourTimeFormat text, dayShowCount integer, hourShowCount integer,"
            + " showTime integer, primary key (placementId, unitId))";
    /**
     * This column order fixes the indexes used by read, and puts placementId at index 0.
     */
    private static final String COLUMNS = "placementId, unitId, dateTimeFormat, hourTimeFormat, dayShowCount, hourShowCount, showTime";
    private static PlacementImpressionDao instance;

    private PlacementImpressionDao(BaseDBHelper helper) {
        super(helper);
    }

    public static synchronized PlacementImpressionDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            instance = new PlacementImpressionDao(helper);
        }
        return instance;
    }

    /**
     * Reads by position in COLUMNS. Index 0, placementId, is left to the caller, and indexes 1 to
     * 6 fill the info.
     */
    private static AdSourceImpressionInfo read(Cursor cursor) {
        AdSourceImpressionInfo info = new AdSourceImpressionInfo();
        info.unitId = cursor.getString(1);
        info.dateTimeFormat = cursor.getString(2);
        info.hourTimeFormat = cursor.getString(3);
        info.dayShowCount = cursor.getInt(4);
        info.hourShowCount = cursor.getInt(5);
        info.showTime = cursor.getLong(6);
        return info;
    }

    /** A unit's shows as stored, whatever day and hour they are of. */
    public synchronized AdSourceImpressionInfo queryAdsourceImpressionBean(String placementId, String unitId, String day, String hour) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return null;
        }
        try (Cursor cursor = db.rawQuery("select " + COLUMNS + " from PlacementImpression where placementId = ? and unitId = ?",
                new String[]{placementId, unitId})) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /** Adds a unit's shows of the given day and hour to its placement's counts. */
    private static void add(Map<String, PlacementImpressionBean> map, String placementId, AdSourceImpressionInfo info, String day, String hour) {
        PlacementImpressionBean bean = map.get(placementId);
        if (bean == null) {
            bean = new PlacementImpressionBean();
            map.put(placementId, bean);
        }
        // A row with dayShowCount 3 from another day adds 0 to the requested day's total. The
        // reset changes only the returned info object, not the stored row.
        if (!day.equals(info.dateTimeFormat)) {
            info.dayShowCount = 0;
        }
        if (!hour.equals(info.hourTimeFormat)) {
            info.hourShowCount = 0;
        }
        bean.dayShowCount += info.dayShowCount;
        bean.hourShowCount += info.hourShowCount;
        // Each unit's info, with any out-of-date counts already zeroed, is kept under its unit id.
        bean.adSourceImpressionMap.put(info.unitId, info);
    }

    /**
     * Groups every row of one format by placementId, and each value holds that placement's current
     * totals. For example, two units with hour counts 2 and 1 in the requested hour give
     * hourShowCount 3. A placement with no rows does not appear in the map.
     */
    public synchronized Map<String, PlacementImpressionBean> queryImpressionByFormat(int format, String day, String hour) {
        Map<String, PlacementImpressionBean> map = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return map;
        }
        try (Cursor cursor = db.rawQuery("select " + COLUMNS + " from PlacementImpression where format = ?", new String[]{String.valueOf(format)})) {
            while (cursor.moveToNext()) {
                add(map, cursor.getString(0), read(cursor), day, hour);
            }
        }
        return map;
    }

    /**
     * Works like queryImpressionByFormat for a single placement. It returns null both when the
     * placement has no rows and when there is no database.
     */
    public synchronized PlacementImpressionBean queryPlacementImpressionBean(String placementId, String day, String hour) {
        Map<String, PlacementImpressionBean> map = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return null;
        }
        try (Cursor cursor = db.rawQuery("select " + COLUMNS + " from PlacementImpression where placementId = ?", new String[]{placementId})) {
            while (cursor.moveToNext()) {
                add(map, placementId, read(cursor), day, hour);
            }
        }
        return map.get(placementId);
    }

    /**
     * Stores the info's fields exactly as given, with no check of day or hour. Callers must set
     * dateTimeFormat and hourTimeFormat to the period the counts belong to.
     */
    public synchronized void insertOrUpdate(int format, String placementId, AdSourceImpressionInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("format", format);
        values.put("placementId", placementId);
        values.put("unitId", info.unitId);
        values.put("dateTimeFormat", info.dateTimeFormat);
        values.put("hourTimeFormat", info.hourTimeFormat);
        values.put("dayShowCount", info.dayShowCount);
        values.put("hourShowCount", info.hourShowCount);
        values.put("showTime", info.showTime);
        db.replace("PlacementImpression", null, values);
    }

    /** Drops the rows of days before the given one. */
    public synchronized void clean(String day) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            // Compares the values as text. With the fixed-width yyyyMMdd strings from
            // DateUtil.getDay, text order matches day order. Rows with no stored day are removed
            // as well.
            db.delete("PlacementImpression", "dateTimeFormat is null or dateTimeFormat < ?", new String[]{day});
        }
    }

    public synchronized void cleanPlacementId(String placementId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.delete("PlacementImpression", "placementId = ?", new String[]{placementId});
        }
    }
}

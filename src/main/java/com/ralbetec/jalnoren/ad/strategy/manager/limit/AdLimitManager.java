/*
 * Tracks how often each ad unit in a placement has been shown during the current day and the
 * current hour. Counts are stored through PlacementImpressionDao, and a copy of each placement's
 * totals is kept in memory. Every read stamps the current time as a day string and an hour string
 * and passes both to the DAO, so the stored counts are grouped by those strings. saveForShow reads
 * the unit's record, increments or resets its counters, writes it back, and then calls
 * getPlacementImpressionInfo. That call refreshes the cache that
 * getPlacementImpressionInfoFromCache reads. One shared instance, bound to the application
 * context, is handed out by getInstance.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean.AdSourceImpressionInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.PlacementImpressionDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AdLimitManager {

    PlacementImpressionDao dbDao;
    Context                mContext;
    SimpleDateFormat mDateFormat;
    SimpleDateFormat       mHourFormat;
    /**
     * Keyed by placement id plus the day and hour strings. Once the hour changes, new lookups
     * build a different key and no longer match older entries. Nothing in this class removes
     * entries.
     */
    Map<AdCacheKey, PlacementImpressionBean> mCacheKeyMap = new HashMap<>();

    private static AdLimitManager instance;

    /**
     * Creates the instance on the first call only; later calls ignore their context argument.
     * Storing the application context keeps the manager from holding on to whatever context the
     * caller passed.
     */
    public static AdLimitManager getInstance(Context context) {
        if (null == instance) {
            instance = new AdLimitManager(context.getApplicationContext());
        }
        return instance;
    }

    private AdLimitManager(Context context) {
        dbDao = PlacementImpressionDao.getInstance(BaseDBHelper.getInstance(context));
        this.mContext = context;
        // The day string has eight digits. The hour string adds two hour digits, so it changes
        // every hour and also at every change of day.
        mDateFormat = new SimpleDateFormat("yyyyMMdd");
        mHourFormat = new SimpleDateFormat("yyyyMMddHH");
    }

    public void cleanPlacementId(final String placementId) {
        // The delete runs on the worker thread, so this method returns before the placement's rows
        // are removed.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                dbDao.cleanPlacementId(placementId);
            }
        });
    }

    public void cleanUseLessData() {
        if (dbDao != null && mDateFormat != null) {
            // Passes today's day string to the DAO, which decides which rows to drop relative to
            // it. Nothing happens if the DAO or the format is missing.
            dbDao.clean(mDateFormat.format(new Date(System.currentTimeMillis())));
        }
    }

    public AdSourceImpressionInfo getAdUnitImpressionInfo(String placementId, String unitId) {
        // A single timestamp feeds both strings, so the day and the hour always describe the same
        // instant, even right at a boundary.
        long currentTimeMillis = System.currentTimeMillis();
        String date = mDateFormat.format(new Date(currentTimeMillis));
        String hour = mHourFormat.format(new Date(currentTimeMillis));
        return dbDao.queryAdsourceImpressionBean(placementId, unitId, date, hour);
    }

    public Map<String, PlacementImpressionBean> getFormatShowTime(int ad_foramt) {
        long currentTimeMillis = System.currentTimeMillis();
        String date = mDateFormat.format(new Date(currentTimeMillis));
        String hour = mHourFormat.format(new Date(currentTimeMillis));
        return dbDao.queryImpressionByFormat(ad_foramt, date, hour);
    }


    public PlacementImpressionBean getPlacementImpressionInfo(String placementId) {
        long currentTimeMillis = System.currentTimeMillis();
        String date = mDateFormat.format(new Date(currentTimeMillis));
        String hour = mHourFormat.format(new Date(currentTimeMillis));
        PlacementImpressionBean placementImpressionBean = dbDao.queryPlacementImpressionBean(placementId, date, hour);
        // Every database read overwrites the cache entry for the current hour. If the DAO returned
        // null, null is cached too.
        mCacheKeyMap.put(new AdCacheKey(placementId, date, hour), placementImpressionBean);
        return placementImpressionBean;
    }

    public PlacementImpressionBean getPlacementImpressionInfoFromCache(String placementId) {
        long currentTimeMillis = System.currentTimeMillis();
        String date = mDateFormat.format(new Date(currentTimeMillis));
        String hour = mHourFormat.format(new Date(currentTimeMillis));
        // Returns null when getPlacementImpressionInfo or saveForShow has not run for this
        // placement during the current hour.
        return mCacheKeyMap.get(new AdCacheKey(placementId, date, hour));
    }

    public void saveForShow(int ad_format, String placementId, String unitId) {
        long currentTimeMillis = System.currentTimeMillis();

        String date = mDateFormat.format(new Date(currentTimeMillis));
        String hour = mHourFormat.format(new Date(currentTimeMillis));
        AdSourceImpressionInfo sourceImpressionBean = getAdUnitImpressionInfo(placementId, unitId);
        // When the unit has no record yet, a new one is built with only the unit id. Its time
        // strings are null, so both branches below start their counters at 1.
        if (sourceImpressionBean == null) {
            sourceImpressionBean = new AdSourceImpressionInfo();
            sourceImpressionBean.unitId = unitId;
        }
        // Counters reset when the stored string differs from now. For example, a record with
        // dayShowCount 3 and the same day string becomes 4, and a record whose hour string is from
        // an earlier hour gets hourShowCount 1 with the new hour stored.
        if (!TextUtils.equals(date, sourceImpressionBean.dateTimeFormat)) {
            sourceImpressionBean.dayShowCount = 1;
            sourceImpressionBean.dateTimeFormat = date;
        } else {
            sourceImpressionBean.dayShowCount++;
        }

        if (!TextUtils.equals(hour, sourceImpressionBean.hourTimeFormat)) {
            sourceImpressionBean.hourShowCount = 1;
            sourceImpressionBean.hourTimeFormat = hour;
        } else {
            sourceImpressionBean.hourShowCount++;
        }
        sourceImpressionBean.showTime = currentTimeMillis;
        // The write comes first and the placement is re-read afterwards, so the cache picks up the
        // count that includes this show.
        dbDao.insertOrUpdate(ad_format, placementId, sourceImpressionBean);
        getPlacementImpressionInfo(placementId);
    }


}

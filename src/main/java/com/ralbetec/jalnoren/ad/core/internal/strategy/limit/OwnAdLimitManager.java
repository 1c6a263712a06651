/*
 * Decides whether an ad unit's own ads have used up their configured show and click limits, using
 * counters kept through SPUtil in the babybusadsdk store. Each key is built from the placement id
 * and the own-ad id. The save methods increment the counters that the isOwnAd checks read, so
 * their key formats must stay identical. Lifetime counts are stored as plain ints. The daily show
 * count is stored as a date:count string and reads as zero once its date is not today.
 * chooseOwnAdInRecommend separately filters a unit's own-ad list by recommend matching and
 * validity period and stores the result back on the unit.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 自有广告频次限制管理者
 */
public class OwnAdLimitManager {
    /**
     * Produces an eight-digit year-month-day string in the device's default time zone. It is the
     * date half of the daily show value.
     */
    private static final SimpleDateFormat dailyShowValueDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private static final String KEY = "OwnAdLimitManager";
    private static String dailyShowValueDate() {
        return dailyShowValueDateFormat.format(new Date(System.currentTimeMillis()));
    }
    private static OwnAdLimitManager sInstance = null;

    /**
     * Created lazily on the first call.
     */
    public static OwnAdLimitManager getInstance() {
        if (sInstance == null) {
            sInstance = new OwnAdLimitManager();
        }
        return sInstance;
    }

    /**
     * Appends the daily-show key to sb so the caller can reuse it for writing, which means sb must
     * start empty. The value parses as 0 when it is absent, does not split into exactly two parts,
     * holds a different day, or has a non-numeric count. For example, today's date followed by :3
     * gives 3, while yesterday's date with :3 gives 0.
     */
    private int readOldDailyShowLimit(Context context, String placementId, int ownAdId, StringBuilder sb){
        sb.append(KEY);
        sb.append("_daily_show_");
        sb.append(placementId);
        sb.append("_");
        sb.append(ownAdId);

        // The default "" splits into one element, so a missing entry yields 0.
        String dailyShowData = SPUtil.getString(context, "babybusadsdk", sb.toString(), "");
        String curValueDate = dailyShowValueDate();
        int value = 0;
        if (dailyShowData != null) {
            String[] strings = dailyShowData.split(":");
            if (strings.length == 2) {
                String date = strings[0];
                String num = strings[1];
                if (date.compareTo(curValueDate) == 0) {
                    try {
                        value = Integer.parseInt(num);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        return value;
    }

    /**
     * Returns nothing; the result is written with adUnit.setFilterAdOwnDatatList. When the source
     * list is null or empty the method returns early and the filtered list is left untouched.
     */
    public void chooseOwnAdInRecommend(Context context, String placementId, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> adOwnDataList = adUnit.getAdOwnDataList();
        LogUtil.iP(placementId, "Limit", 
                () -> "chooseOwnAdInRecommend list:" + StringUtil.objectToString(adOwnDataList));
        if (adOwnDataList == null || adOwnDataList.isEmpty()) {
            return;
        }
        List<AdPlacement.AdUnit.AdOwnData> deleteOwnDataList = new ArrayList<>();
        // Recommend filtering runs only when an API click callback is configured and it returns a
        // media bean for this placement. Otherwise recommend entries survive this step.
        AdConfig.IApiClickCallBack iApiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
        if (iApiClickCallBack != null) {
            // placementId must be numeric here; Integer.parseInt throws NumberFormatException
            // otherwise, and nothing in this method catches it.
            int intPlacementId = Integer.parseInt(placementId);
            AdMediaBean adMediaBean = iApiClickCallBack.getAdMediaBean(intPlacementId);
            LogUtil.iP(placementId, "Limit",
                    () -> "chooseOwnAdInRecommend adMediaBean:" + (adMediaBean != null ? adMediaBean.toString() : ""));
            if (adMediaBean != null) {
                //推荐位处理
                for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDataList) {
                    // Only entries flagged isRecommend == 1 are tested. They are dropped unless
                    // inRecommend matches the current media.
                    if (adOwnData != null && adOwnData.isRecommend == 1) {
                        //为推荐位
                        if (!inRecommend(adOwnData, adMediaBean)) {
                            LogUtil.iP(placementId, "Limit",
                                    () -> "chooseOwnAdInRecommend delete:" + adOwnData.toString());
                            deleteOwnDataList.add(adOwnData);
                        }
                    }
                }
            }
        }
        // Every non-null entry, recommend or not, is dropped when the current time is before
        // startDate or after endDate. Both bounds are inclusive, so a time equal to endDate is
        // kept.
        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDataList) {
            long currentTimeMillis = System.currentTimeMillis();
            if (adOwnData != null && (currentTimeMillis < adOwnData.startDate || currentTimeMillis > adOwnData.endDate)) {
                LogUtil.iP(placementId, "Limit",
                        () -> "chooseOwnAdInRecommend currentTime:" + DateUtil.getTimeString(currentTimeMillis) + ",not in period of validity :" + adOwnData.toString());
                deleteOwnDataList.add(adOwnData);
            }
        }
        // Works on a copy, so adUnit's own-data list itself is not modified. removeAll removes
        // every element equal to one in deleteOwnDataList, so an entry queued twice is still
        // simply removed.
        List<AdPlacement.AdUnit.AdOwnData> filterAdOwnDatatList = new ArrayList<>();
        filterAdOwnDatatList.addAll(adOwnDataList);
        if(!deleteOwnDataList.isEmpty()) {
            filterAdOwnDatatList.removeAll(deleteOwnDataList);
        }
        adUnit.setFilterAdOwnDatatList(filterAdOwnDatatList);
    }

    /**
     * Returns true on the first match among four comma-separated rules, tried in order: album ID
     * equal to one listed, album name containing any album keyword, single ID equal to one listed,
     * single name containing any single keyword. For example, albumKey "abc,xyz" matches an album
     * name containing "xyz". An empty keyword element, as in "a,,b", matches any non-empty name
     * because every string contains "".
     */
    public boolean inRecommend(AdPlacement.AdUnit.AdOwnData adOwnData, AdMediaBean adMediaBean) {
        // Null fields become empty strings, so the isEmpty checks below skip that rule.
        String albumIDs = TextUtils.isEmpty(adOwnData.albumID) ? "" : adOwnData.albumID;
        String albumKeys = TextUtils.isEmpty(adOwnData.albumKey) ? "" : adOwnData.albumKey;
        String singleIDs = TextUtils.isEmpty(adOwnData.singleID) ? "" : adOwnData.singleID;
        String singleKeys = TextUtils.isEmpty(adOwnData.singleKey) ? "" : adOwnData.singleKey;

        if (!TextUtils.isEmpty(albumIDs)) {
            List<String> albumIDList = Arrays.asList(albumIDs.split(","));
            if (!TextUtils.isEmpty(adMediaBean.getAlbumId()) && albumIDList.contains(adMediaBean.getAlbumId())) {
                return true;
            }
        }

        if (!TextUtils.isEmpty(albumKeys)) {
            String[] albumKeyArray = albumKeys.split(",");
            boolean albumNameContains = false;
            if (!TextUtils.isEmpty(adMediaBean.getAlbumName())) {
                for (String albumKey : albumKeyArray) {
                    if (adMediaBean.getAlbumName().contains(albumKey)) {
                        albumNameContains = true;
                        break;
                    }
                }
            }
            if (albumNameContains) {
                return true;
            }
        }

        if (!TextUtils.isEmpty(singleIDs)) {
            List<String> singleIDList = Arrays.asList(singleIDs.split(","));
            if (!TextUtils.isEmpty(adMediaBean.getSingleId()) && singleIDList.contains(adMediaBean.getSingleId())) {
                return true;
            }
        }

        if (!TextUtils.isEmpty(singleKeys)) {
            String[] singleKeyArray = singleKeys.split(",");
            boolean singleNameContains = false;
            if (!TextUtils.isEmpty(adMediaBean.getSingleName())) {
                for (String singleKey : singleKeyArray) {
                    if (adMediaBean.getSingleName().contains(singleKey)) {
                        singleNameContains = true;
                        break;
                    }
                }
            }
            if (singleNameContains) {
                return true;
            }
        }
        return false;
    }

    /**
     * A limit of zero or less means no limit and returns false. Otherwise the result is true once
     * the stored click count reaches the limit; for example, limit 3 with 3 stored clicks gives
     * true.
     */
    public boolean isOwnAdClickInLimit(Context context, String placementId, int ownAdId, int deviceClickCount) {
        if (deviceClickCount <= 0) {
            return false;
        }
        int clickTime = SPUtil.getInt(context, "babybusadsdk", KEY + "_click_" + placementId + "_" + ownAdId, 0);
        return clickTime >= deviceClickCount;
    }

    /**
     * True only when every own ad in the unfiltered list has hit its click limit. A single ad
     * still under its limit, or an empty list, gives false.
     */
    public boolean isOwnAdInClickLimit(Context context, String placementId, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> adOwnDataList = adUnit.getAdOwnDataList();
        if (adOwnDataList == null || adOwnDataList.isEmpty()) {
            return false;
        }
        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDataList) {
            if (!isOwnAdClickInLimit(context, placementId, adOwnData.adID, adOwnData.deviceClickCount)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same all-must-be-exhausted rule as the click check, applied to lifetime show counts.
     */
    public boolean isOwnAdInShowLimit(Context context, String placementId, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> adOwnDataList = adUnit.getAdOwnDataList();
        if (adOwnDataList == null || adOwnDataList.isEmpty()) {
            return false;
        }
        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDataList) {
            if (!isOwnAdShowInLimit(context, placementId, adOwnData.adID, adOwnData.deviceViewCount)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Daily counterpart of the show check. It compares the limit with today's count from
     * readOldDailyShowLimit, which restarts from 0 on a new day.
     */
    public boolean isOwnAdShowDailyInLimit(Context context, String placementId, int ownAdId, int deviceDayViewCount) {
        if (deviceDayViewCount <= 0) {
            return false;
        }
        int value = readOldDailyShowLimit(context, placementId, ownAdId, new StringBuilder());
        return value >= deviceDayViewCount;
    }

    /**
     * Unit-level daily check: true only when every own ad has reached its daily view limit.
     */
    public boolean isOwnAdShowDailyInLimit(Context context, String placementId, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> adOwnDataList = adUnit.getAdOwnDataList();
        if (adOwnDataList == null || adOwnDataList.isEmpty()) {
            return false;
        }
        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDataList) {
            if (!isOwnAdShowDailyInLimit(context, placementId, adOwnData.adID, adOwnData.deviceDayViewCount)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lifetime show check. A deviceViewCount of zero or less disables the limit.
     */
    public boolean isOwnAdShowInLimit(Context context, String placementId, int ownAdId, int deviceViewCount) {
        if (deviceViewCount <= 0) {
            return false;
        }
        int showTime = SPUtil.getInt(context, "babybusadsdk", KEY + "_show_" + placementId + "_" + ownAdId, 0);
        return showTime >= deviceViewCount;
    }

    /**
     * Read-then-write increment of the counter that isOwnAdClickInLimit reads.
     */
    public void saveOwnAdClick(Context context, String placementId, int ownAdId) {
        String key = KEY + "_click_" + placementId + "_" + ownAdId;
        int click = SPUtil.getInt(context, "babybusadsdk", key, 0);
        SPUtil.putInt(context, "babybusadsdk", key, click + 1);
    }

    /**
     * Bumps both the lifetime show counter and today's date:count value. readOldDailyShowLimit
     * fills sb with the daily key for the write below.
     */
    public void saveOwnAdShow(Context context, String placementId, int ownAdId) {
        String key = KEY + "_show_" + placementId + "_" + ownAdId;
        int show = SPUtil.getInt(context, "babybusadsdk", key, 0);
        SPUtil.putInt(context, "babybusadsdk", key, show + 1);

        StringBuilder sb = new StringBuilder();
        int value = readOldDailyShowLimit(context, placementId, ownAdId, sb);
        // A stored count of 2 for today is written back with count 3. A count from another day
        // reads as 0, so the stored count restarts at 1.
        String newValue = dailyShowValueDate() + ":" + (value + 1);
        SPUtil.putString(context, "babybusadsdk", sb.toString(), newValue);
    }
}

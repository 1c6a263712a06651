/*
 * Holds per-placement settings as a process-wide singleton, keyed by placement ID: one map stores
 * PlaceConfig objects, the other stores extended recommendation data. The getters return null
 * rather than throwing when a map is null or empty, when the ID is absent, or when the nested
 * value is empty. Callers must null-check every result.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlaceConfigManager {

    public static PlaceConfigManager instance;

    // 推荐扩展数据
    public ConcurrentHashMap<Integer, RecommendsExtendedData> extendedDataMap;
    // 推荐位置配置
    public ConcurrentHashMap<Integer, PlaceConfig> placeConfigs;

    /**
     * Creates the shared instance lazily with double-checked locking. The inner null check stops
     * two threads that both passed the outer check from each creating an instance.
     */
    public static PlaceConfigManager getInstance() {
        if (instance == null) {
            synchronized (PlaceConfigManager.class) {
                if (instance == null) {
                    instance = new PlaceConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取推荐扩展数据
     *
     * @param placeId 推荐位ID
     */
    public RecommendsExtendedData getExtendedData(int placeId) {
        if (extendedDataMap == null || extendedDataMap.isEmpty()) {
            return null;
        }
        return extendedDataMap.get(placeId);
    }

    /**
     * 根据PlaceId获取配置
     *
     * @param placeId placeId
     */
    public PlaceConfig getPlaceConfig(int placeId) {
        if (WMRCollectionUtil.isEmpty(placeConfigs)) {
            return null;
        }
        if (placeConfigs.get(placeId) == null) {
            return null;
        }
        return placeConfigs.get(placeId);
    }

    /**
     * 获取 UTM 数据 2
     */
    public Map<String, String> getUtmData2(int placeId) {
        if (WMRCollectionUtil.isEmpty(placeConfigs)) {
            return null;
        }
        // 没有placeId
        if (!placeConfigs.containsKey(placeId)) {
            return null;
        }
        // placeId 存在但是取不到值
        if (placeConfigs.get(placeId) == null) {
            return null;
        }

        // An empty UTM map becomes null, so callers see a single "no data" value instead of
        // telling null and empty apart.
        Map<String, String> utmData2 = placeConfigs.get(placeId).getUtmData();
        if (WMRCollectionUtil.isEmpty(utmData2)) {
            return null;
        }
        return utmData2;
    }

    /**
     * 是否有多个图片样式
     *
     * @param placeId 推荐位ID
     */
    public boolean hasMultipleImageTypes(int placeId) {
        // True only when the placement's config exists and lists at least two image types. A list
        // holding one type, for example, yields false.
        return !WMRCollectionUtil.isEmpty(placeConfigs) && placeConfigs.get(placeId) != null
                && !WMRCollectionUtil.isEmpty(placeConfigs.get(placeId).getImageTypeList())
                && placeConfigs.get(placeId).getImageTypeList().size() >= 2;
    }

}

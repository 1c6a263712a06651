/*
 * Keeps loaded ads in a map from "placementId|scene" to a per-unit map, so one placement in one
 * scene holds at most one ad per unit. putCache adds or replaces, getCache picks the newest ad
 * that is still loaded and drops those that are not, removeCache takes an ad out after a show and
 * clearCache drops a whole scene.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/** The loaded ads of each placement in each scene, one per unit, until shown or expired. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    /**
     * Inner maps are made on first put and stay, even when empty, until clearCache removes them.
     */
    private final Map<String, ConcurrentHashMap<Key, AdCacheBean>> caches = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    private static String name(String placementId, String scene) {
        return placementId + "|" + scene;
    }

    public ConcurrentHashMap<Key, AdCacheBean> getCacheAdCacheBeanMap(String placementId, String scene) {
        return caches.get(name(placementId, scene));
    }

    public void putCache(String placementId, String scene, String unitId, AdCacheBean cacheBean) {
        caches.computeIfAbsent(name(placementId, scene), k -> new ConcurrentHashMap<>()).put(new Key(unitId), cacheBean);
    }

    /** The loaded ad to show next: the one loaded last that is still usable; expired ones are dropped. */
    public AdCacheBean getCache(String placementId, String scene) {
        ConcurrentHashMap<Key, AdCacheBean> map = caches.get(name(placementId, scene));
        if (map == null) {
            return null;
        }
        AdCacheBean best = null;
        for (Map.Entry<Key, AdCacheBean> entry : map.entrySet()) {
            AdCacheBean bean = entry.getValue();
            // Entries that fail isLoaded are removed during the loop, which ConcurrentHashMap
            // allows. Example: A updated at 1000 and B at 2000, both loaded, gives B; on equal
            // times the one met first stays.
            if (!bean.isLoaded(placementId)) {
                map.remove(entry.getKey());
            } else if (best == null || bean.getUpdateTime() > best.getUpdateTime()) {
                best = bean;
            }
        }
        return best;
    }

    public void removeCache(String placementId, String scene, AdCacheBean cacheBean) {
        ConcurrentHashMap<Key, AdCacheBean> map = caches.get(name(placementId, scene));
        if (map != null) {
            // Removes an entry whose value equals the given bean; no unit id is needed.
            map.values().remove(cacheBean);
        }
    }

    public void clearCache(String placementId, String scene) {
        caches.remove(name(placementId, scene));
    }

    /** A cached ad's unit. */
    public static class Key {
        private final String unitId;

        public Key(String unitId) {
            this.unitId = unitId;
        }

        @Override
        public boolean equals(Object o) {
            // Objects.equals and Objects.hashCode make a null unit id a usable key, with all null
            // ids treated as one key.
            return o instanceof Key && Objects.equals(((Key) o).unitId, unitId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(unitId);
        }
    }
}

/*
 * Three process-wide maps share the key "placementId|scene": the placement's config, the param it
 * was loaded with, and its load manager. Each add replaces the earlier value for that key and each
 * remove touches only its own map, so callers clear all three themselves. The mediation manager
 * looks up the load manager here to tell it of a fill or a failure.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The live state of each placement in each scene: its config, its param and its load manager. */
public class AdPlacementManager {
    private static final AdPlacementManager INSTANCE = new AdPlacementManager();
    private final Map<String, AdPlacement> placements = new ConcurrentHashMap<>();
    private final Map<String, AdParam.Base> params = new ConcurrentHashMap<>();
    private final Map<String, BaseAdLoadManager> managers = new ConcurrentHashMap<>();

    public static AdPlacementManager getInstance() {
        return INSTANCE;
    }

    private static String key(String placementId, String scene) {
        // String concatenation turns a null id or scene into "null", so the key itself is never
        // null.
        return placementId + "|" + scene;
    }

    public void addAdPlacement(String placementId, String scene, AdPlacement adPlacement) {
        // ConcurrentHashMap rejects null values, so adding a null placement, param or manager
        // throws NullPointerException.
        placements.put(key(placementId, scene), adPlacement);
    }

    public AdPlacement getAdPlacement(String placementId, String scene) {
        return placements.get(key(placementId, scene));
    }

    public void removeAdPlacement(String placementId, String scene) {
        placements.remove(key(placementId, scene));
    }

    public void addAdParam(String placementId, String scene, AdParam.Base param) {
        params.put(key(placementId, scene), param);
    }

    public AdParam.Base getAdParam(String placementId, String scene) {
        return params.get(key(placementId, scene));
    }

    public void removeAdParam(String placementId, String scene) {
        params.remove(key(placementId, scene));
    }

    public void addAdManager(String placementId, String scene, BaseAdLoadManager manager) {
        managers.put(key(placementId, scene), manager);
    }

    public BaseAdLoadManager getAdManager(String placementId, String scene) {
        return managers.get(key(placementId, scene));
    }

    public void removeAdManager(String placementId, String scene) {
        managers.remove(key(placementId, scene));
    }
}

/*
 * Each saveShow records one timestamp per placement and one per placement-and-unit pair, and the
 * two checks compare the wall clock against them. A check is true only for a positive interval, a
 * recorded show and less elapsed time than the interval. Example: with an interval of 30000, a
 * show 10000 ms ago is still inside it, while one 30000 ms ago is not.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The minimum time between two shows of a placement, and of a unit. Show times are kept for this run. */
public class AdShowIntervalManager {
    private static final AdShowIntervalManager INSTANCE = new AdShowIntervalManager();
    private final Map<String, Long> placementShowTime = new ConcurrentHashMap<>();
    private final Map<String, Long> unitShowTime = new ConcurrentHashMap<>();

    public static AdShowIntervalManager getInstance() {
        return INSTANCE;
    }

    public void saveShow(String placementId, String unitId) {
        long now = System.currentTimeMillis();
        placementShowTime.put(placementId, now);
        // The unit key includes the placement, so one unit shown in two placements has two
        // separate timers.
        unitShowTime.put(placementId + "_" + unitId, now);
    }

    public boolean isPlacementInShowInterval(Context context, String placementId, long intervalMs) {
        Long last = placementShowTime.get(placementId);
        return intervalMs > 0 && last != null && System.currentTimeMillis() - last < intervalMs;
    }

    public boolean isAdUnitInShowInterval(Context context, String placementId, AdPlacement.AdUnit adUnit) {
        Long last = unitShowTime.get(placementId + "_" + adUnit.getUnitId());
        return adUnit.getShowIntervalMs() > 0 && last != null && System.currentTimeMillis() - last < adUnit.getShowIntervalMs();
    }
}

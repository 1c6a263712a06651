/*
 * Counts request and show failures in memory, first by ad format and then by key, and drops them
 * all once the hour string from DateUtil changes. Every add and read goes through fails, so that
 * reset happens on the first call of a new hour. placementFormat keeps the last format each
 * placement failed under, so the getters can find the right map. It survives the reset, so after
 * one the getters return null until that key fails again.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Failures of this hour, per format: of a placement's requests (key "pid_") and of a unit's
 * requests and shows (key "pid_unitId"). The caps of the fail back-off are checked against them.
 */
public class AdFailManager {
    private static AdFailManager instance;
    private final Map<Integer, Map<String, FailBean>> formatFails = new ConcurrentHashMap<>();
    private final Map<String, Integer> placementFormat = new ConcurrentHashMap<>();
    private String hour = DateUtil.getHour(System.currentTimeMillis());

    public static synchronized AdFailManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdFailManager();
        }
        return instance;
    }

    /** A new hour starts every count again. */
    private synchronized Map<String, FailBean> fails(int format) {
        // The check and the clear run together under the lock, and the clear drops every format's
        // map, not just this one's.
        String now = DateUtil.getHour(System.currentTimeMillis());
        if (!now.equals(hour)) {
            hour = now;
            formatFails.clear();
        }
        return formatFails.computeIfAbsent(format, f -> new ConcurrentHashMap<>());
    }

    private FailBean bean(int format, String key) {
        return fails(format).computeIfAbsent(key, k -> new FailBean());
    }

    public void addPlacementRequestFail(int format, String placementId) {
        placementFormat.put(placementId, format);
        // Example: placement p1 gives key p1_ for its own request failures, while unit u7 under it
        // gives p1_u7, so both live in the same format map.
        bean(format, placementId + "_").hourPlacementRequestCount++;
    }

    public void addSourceRequestFail(int format, String placementId, String unitId) {
        placementFormat.put(placementId, format);
        bean(format, placementId + "_" + unitId).hourSourceRequestCount++;
    }

    public void addSourceShowFail(int format, String placementId, String unitId) {
        placementFormat.put(placementId, format);
        bean(format, placementId + "_" + unitId).hourSourceShowCount++;
    }

    public Map<String, FailBean> getFormatFailBean(int format) {
        // This returns a copy of the map, so callers can iterate while counting goes on, but the
        // FailBean objects inside are the same live instances.
        return new HashMap<>(fails(format));
    }

    public FailBean getFailBeanWithPlacementId(String placementId) {
        return getFailBeanWithPlacementIdFromCache(placementId);
    }

    public FailBean getFailBeanWithPlacementIdFromCache(String placementId) {
        Integer format = placementFormat.get(placementId);
        return format == null ? null : fails(format).get(placementId + "_");
    }

    public FailBean getFailBeanWithPlacementIdAndAdSourceId(String placementId, String unitId) {
        Integer format = placementFormat.get(placementId);
        return format == null ? null : fails(format).get(placementId + "_" + unitId);
    }
}

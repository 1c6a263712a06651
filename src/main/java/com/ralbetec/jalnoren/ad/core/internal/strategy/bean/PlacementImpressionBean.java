/*
 * Holds a placement's show counts for the current hour and day, summed from its units, and keeps
 * each unit's own record by unit id. PlacementImpressionDao builds it from stored rows.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import java.util.HashMap;
import java.util.Map;

/** A placement's shows this hour and today, with the shows of each of its units. */
public class PlacementImpressionBean {
    public int hourShowCount;
    public int dayShowCount;
    public Map<String, AdSourceImpressionInfo> adSourceImpressionMap = new HashMap<>();

    /**
     * Returns null when no row of this unit was stored for the placement.
     */
    public AdSourceImpressionInfo getAdSourceImpressInfo(String unitId) {
        return adSourceImpressionMap.get(unitId);
    }

    /** One unit's shows: the day and hour they count for, and the last show's time. */
    public static class AdSourceImpressionInfo {
        public String unitId;
        /**
         * Text keys of the period the counts belong to. PlacementImpressionDao compares them with
         * the requested day and hour and zeroes the counts that are out of date.
         */
        public String dateTimeFormat;
        public String hourTimeFormat;
        public int dayShowCount;
        public int hourShowCount;
        public long showTime;

        public AdSourceImpressionInfo() {
        }
    }
}

/*
 * Top-level config holder for a traffic platform id, the list of placements, and the
 * material-report switch and rate.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import java.util.List;

/** The whole ad config the server returns: every placement of the app. */
public class AdAllPlacement {
    /**
     * There are no setters, so each field keeps the value the object was built with, and an unset
     * one reads as 0, false or null, including places.
     */
    private int trafficPlatFormID;
    private List<AdPlacement> places;
    /** Whether native ads' material is reported to the analytics, and on what percent of devices. */
    private boolean materialReportEnable;
    private int materialReportRate;

    public int getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    public List<AdPlacement> getPlaces() {
        return places;
    }

    public boolean isMaterialReportEnable() {
        return materialReportEnable;
    }

    public int getMaterialReportRate() {
        return materialReportRate;
    }
}

/*
 * Holds one placement request's tracking state for one ad unit: ids, show counts and limits,
 * intervals, prices, timings and the last error. It is a mutable record. A helper keeps one
 * instance and changes it as the load goes on. Every tracked event queues a copy made by copy, so
 * each queued record is a snapshot of the fields at that moment. The public fields are written
 * directly and the rest through plain accessors. A field never set keeps Java's default of 0,
 * false or null, and copy carries those defaults over unchanged.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * What the strategy knows about one request of a placement and the unit it tried; the stats and
 * events are built from it.
 */
public class AdTrackInfo implements Cloneable {
    /**
     * The public fields have no accessors, so whatever code holds the info writes them directly;
     * copy carries them like the private ones.
     */
    public int materialID;
    public int abGroupNo;
    public int templateID;
    public int trafficPlatFormID;
    public int trafficGroupID;
    public int sourceID;
    public int adVertiserID;
    public int sceneID;
    public String adAppID;
    public String adAppKey;
    public int adID;
    public int rewardVideoSkipCloseCount;
    public long rewardVideoSkipCloseTime;
    /**
     * Replaced rather than changed each time a failure is recorded, so copies taken earlier keep
     * the error object they had.
     */
    private AdError adError;
    /**
     * Always a plain float, filled only from text through setPrice; there is no float setter.
     */
    private float price;
    private String requestId;
    private String placementId;
    private String adUnitId;
    private String adProviderType;
    private int format;
    private int hybridType;
    private int currentHierarchy;
    private int reason;
    private boolean refresh;
    private boolean preLoad;
    private boolean load;
    private String adVersion;
    private int hourShowTime;
    private int dayShowTime;
    private int hourShowLimit;
    private int dayShowLimit;
    /**
     * BaseHelper sets it to 1 when a fill is reported.
     */
    private int loadStatus;
    private boolean fromHB;
    private int sourceHourRequestFailTime;
    private int sourceHourShowFailTime;
    private int placementHourRequestFailTime;
    private int placementDayShowTime;
    private int placementHourShowTime;
    private String adUnitString;
    private int hierarchyLimit;
    private long placementShowInterval;
    private long adUnitShowInterval;
    private double showRevenue;
    private int trackingType;
    /**
     * Milliseconds from the last request to the fill, measured by BaseHelper on the
     * elapsed-realtime clock.
     */
    private long fillTime;
    /**
     * Unlike price, set directly as a float.
     */
    private float secondPrice;
    private int lossReason;
    private String appStatShowSceneReason;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdProviderType() {
        return adProviderType;
    }

    public void setAdProviderType(String adProviderType) {
        this.adProviderType = adProviderType;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getHybridType() {
        return hybridType;
    }

    public void setHybridType(int hybridType) {
        this.hybridType = hybridType;
    }

    public int getCurrentHierarchy() {
        return currentHierarchy;
    }

    public void setCurrentHierarchy(int currentHierarchy) {
        this.currentHierarchy = currentHierarchy;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public boolean isLoad() {
        return load;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    public String getAdVersion() {
        return adVersion;
    }

    public void setAdVersion(String adVersion) {
        this.adVersion = adVersion;
    }

    public int getHourShowTime() {
        return hourShowTime;
    }

    public void setHourShowTime(int hourShowTime) {
        this.hourShowTime = hourShowTime;
    }

    public int getDayShowTime() {
        return dayShowTime;
    }

    public void setDayShowTime(int dayShowTime) {
        this.dayShowTime = dayShowTime;
    }

    public int getHourShowLimit() {
        return hourShowLimit;
    }

    public void setHourShowLimit(int hourShowLimit) {
        this.hourShowLimit = hourShowLimit;
    }

    public int getDayShowLimit() {
        return dayShowLimit;
    }

    public void setDayShowLimit(int dayShowLimit) {
        this.dayShowLimit = dayShowLimit;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public boolean isFromHB() {
        return fromHB;
    }

    public void setFromHB(boolean fromHB) {
        this.fromHB = fromHB;
    }

    public int getSourceHourRequestFailTime() {
        return sourceHourRequestFailTime;
    }

    public void setSourceHourRequestFailTime(int sourceHourRequestFailTime) {
        this.sourceHourRequestFailTime = sourceHourRequestFailTime;
    }

    public int getSourceHourShowFailTime() {
        return sourceHourShowFailTime;
    }

    public void setSourceHourShowFailTime(int sourceHourShowFailTime) {
        this.sourceHourShowFailTime = sourceHourShowFailTime;
    }

    public int getPlacementHourRequestFailTime() {
        return placementHourRequestFailTime;
    }

    public void setPlacementHourRequestFailTime(int placementHourRequestFailTime) {
        this.placementHourRequestFailTime = placementHourRequestFailTime;
    }

    public int getPlacementDayShowTime() {
        return placementDayShowTime;
    }

    public void setPlacementDayShowTime(int placementDayShowTime) {
        this.placementDayShowTime = placementDayShowTime;
    }

    public int getPlacementHourShowTime() {
        return placementHourShowTime;
    }

    public void setPlacementHourShowTime(int placementHourShowTime) {
        this.placementHourShowTime = placementHourShowTime;
    }

    public String getAdUnitString() {
        return adUnitString;
    }

    public void setAdUnitString(String adUnitString) {
        this.adUnitString = adUnitString;
    }

    public int getHierarchyLimit() {
        return hierarchyLimit;
    }

    public void setHierarchyLimit(int hierarchyLimit) {
        this.hierarchyLimit = hierarchyLimit;
    }

    public long getPlacementShowInterval() {
        return placementShowInterval;
    }

    public void setPlacementShowInterval(long placementShowInterval) {
        this.placementShowInterval = placementShowInterval;
    }

    public long getAdUnitShowInterval() {
        return adUnitShowInterval;
    }

    public void setAdUnitShowInterval(long adUnitShowInterval) {
        this.adUnitShowInterval = adUnitShowInterval;
    }

    public double getShowRevenue() {
        return showRevenue;
    }

    public void setShowRevenue(double showRevenue) {
        this.showRevenue = showRevenue;
    }

    public int getTrackingType() {
        return trackingType;
    }

    public void setTrackingType(int trackingType) {
        this.trackingType = trackingType;
    }

    public long getFillTime() {
        return fillTime;
    }

    public void setFillTime(long fillTime) {
        this.fillTime = fillTime;
    }

    public float getSecondPrice() {
        return secondPrice;
    }

    public void setSecondPrice(float secondPrice) {
        this.secondPrice = secondPrice;
    }

    public int getLossReason() {
        return lossReason;
    }

    public void setLossReason(int lossReason) {
        this.lossReason = lossReason;
    }

    public String getAppStatShowSceneReason() {
        return appStatShowSceneReason;
    }

    public void setAppStatShowSceneReason(String appStatShowSceneReason) {
        this.appStatShowSceneReason = appStatShowSceneReason;
    }

    public AdError getAdError() {
        return adError;
    }

    /**
     * BaseHelper passes an error built from a fixed group, the network's code and its message;
     * null clears it.
     */
    public void setAdError(AdError adError) {
        this.adError = adError;
    }

    public float getPrice() {
        // 0 until setPrice has read a number.
        return price;
    }

    /** The unit's price as the config or a bid gives it; an empty or unreadable price is 0. */
    public void setPrice(String price) {
        try {
            // Examples: "1.25" gives 1.25, while "" and null give 0 without reaching the parser.
            this.price = price == null || price.isEmpty() ? 0 : Float.parseFloat(price);
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc", also gives 0, so a price of 0 can mean
            // missing, unreadable or really zero.
            this.price = 0;
        }
    }

    /**
     * Shallow copy through Object.clone: primitives and the String and AdError references are
     * copied, while the objects they point to are shared. This is enough for snapshots, because
     * the setters replace references instead of changing the objects.
     */
    public AdTrackInfo copy() {
        try {
            // The class implements Cloneable, so clone does not throw here; the catch would hand
            // back this same instance rather than a copy.
            return (AdTrackInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}

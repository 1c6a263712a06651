/*
 * Models one placement from the server config together with the runtime state attached to it
 * during a load. The placement holds its format, caps, intervals and a CopyOnWriteArrayList of
 * AdUnit entries forming its waterfall. Each unit carries network ids, caps, bidding type, price
 * and refresh settings, and for own ads a list of AdOwnData with materials and report URLs. Config
 * fields are mostly read-only, while transient fields on the placement and its units hold
 * per-request values such as request ids, the bidding outcome and the filtered own-ad list, set
 * through setters.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One placement of the server's ad config: its format, caps and the waterfall of ad units.
 */
public class AdPlacement {
    /**
     * Only trafficPlatFormID and requestId have setters, so the other placement fields keep the
     * values the object was built with. An unset int reads 0 and an unset boolean reads false.
     */
    private String placementId;
    private int format;
    private int capsByDay;
    private int capsByHour;
    private int requestFailureLimitHour;
    private long showIntervalLimitMs;
    private boolean preLoad;
    private boolean showLogo;
    private String configValue;
    private long autoRefreshIntervalMs;
    private int trafficPlatFormID;
    private int abGroupNo;
    private int templateID;
    private int trafficGroupID;
    private int hierarchyLimit;
    /**
     * Because it is transient, Java serialization and serializers that honour the modifier leave
     * it out. It is per-request state set through setRequestId, not part of the config.
     */
    private transient String requestId;
    /**
     * Each write copies the backing array and iterators see a snapshot, so the waterfall can be
     * walked while another thread changes the list without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<AdUnit> adUnitList;

    public String getPlacementId() {
        return placementId;
    }

    public int getFormat() {
        return format;
    }

    public int getCapsByDay() {
        return capsByDay;
    }

    public int getCapsByHour() {
        return capsByHour;
    }

    public int getRequestFailureLimitHour() {
        return requestFailureLimitHour;
    }

    public long getShowIntervalLimitMs() {
        return showIntervalLimitMs;
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public String getConfigValue() {
        return configValue;
    }

    public long getAutoRefreshIntervalMs() {
        return autoRefreshIntervalMs;
    }

    public int getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    public void setTrafficPlatFormID(int trafficPlatFormID) {
        this.trafficPlatFormID = trafficPlatFormID;
    }

    public int getAbGroupNo() {
        return abGroupNo;
    }

    public int getTemplateID() {
        return templateID;
    }

    public int getTrafficGroupID() {
        return trafficGroupID;
    }

    public int getHierarchyLimit() {
        return hierarchyLimit;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns the live list itself, not a copy, so changes made through it affect this placement.
     * It may be null if it was never set.
     */
    public CopyOnWriteArrayList<AdUnit> getAdUnitList() {
        return adUnitList;
    }

    public String toJson() {
        return JsonUtil.toJson(this);
    }

    /** One ad source of a placement's waterfall. */
    public static class AdUnit {
        /**
         * unitId, adID and the caps are public and can be read or written without accessors.
         * unitId also has a setter, and enableUseDemoId overwrites it.
         */
        public String unitId;
        public int adID;
        public String adTemplateIDs;
        public int capsByDay;
        public int capsByHour;
        public int requestFailureLimitHour;
        public int showFailureLimitHour;
        public String biddingErrorMsg;
        /**
         * This per-unit placementId is separate from the enclosing placement's field and is
         * written through setPlacementId.
         */
        private String placementId;
        private AdProviderType adProviderType;
        private int hybridType;
        private int adVertiserID;
        private int styleID;
        private int sourceID;
        private String appId;
        private String appKey;
        private int triggerType;
        private int biddingType;
        private String price;
        private long showIntervalMs;
        private long requestFailInterval;
        private double showRevenue;
        private int cacheTime;
        private long refreshInterval;
        private int highPriceAutoRefresh;
        private float highPrice;
        private int midPriceAutoRefresh;
        private float midPrice;
        private String demoUnitId;
        private List<AdOwnData> adOwnDataList;
        /**
         * Transient per-request state covers the filtered own-ad list, the request id, the bidding
         * win, the C2S flag, and whether the bidding result was sent. These are set through
         * setters during a load and are skipped by serializers that honour transient.
         */
        private transient List<AdOwnData> filterAdOwnDatatList;
        private transient String requestId;
        private transient boolean biddingWin;
        /**
         * This is a runtime flag set through its own setter, and setting it leaves the configured
         * biddingType unchanged.
         */
        private transient boolean c2sBidingType;
        private transient boolean hasSendBiddingResult;

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public AdProviderType getAdProviderType() {
            return adProviderType;
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            this.adProviderType = adProviderType;
        }

        public int getHybridType() {
            return hybridType;
        }

        public void setHybridType(int hybridType) {
            this.hybridType = hybridType;
        }

        public int getAdVertiserID() {
            return adVertiserID;
        }

        public int getStyleID() {
            return styleID;
        }

        public int getSourceID() {
            return sourceID;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public int getTriggerType() {
            return triggerType;
        }

        /** 0/1: waterfall or server bidding; 2: client-side (C2S) bidding. */
        public int getBiddingType() {
            return biddingType;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(float price) {
            // Stores the float as its decimal text, so 1.5f becomes "1.5" and 2f becomes "2.0".
            // getPrice then returns a string, not a number.
            this.price = String.valueOf(price);
        }

        public void setBiddingErrorMsg(String biddingErrorMsg) {
            this.biddingErrorMsg = biddingErrorMsg;
        }

        public long getShowIntervalMs() {
            return showIntervalMs;
        }

        public long getRequestFailInterval() {
            return requestFailInterval;
        }

        public double getShowRevenue() {
            return showRevenue;
        }

        public int getCapsByDay() {
            return capsByDay;
        }

        public int getCapsByHour() {
            return capsByHour;
        }

        /** Minutes a loaded ad of this unit stays usable. */
        public int getCacheTime() {
            return cacheTime;
        }

        public void setCacheTime(int cacheTime) {
            this.cacheTime = cacheTime;
        }

        public long getRefreshInterval() {
            return refreshInterval;
        }

        public void setRefreshInterval(long refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        public void setHighPriceAutoRefresh(int highPriceAutoRefresh) {
            this.highPriceAutoRefresh = highPriceAutoRefresh;
        }

        public void setHighPrice(float highPrice) {
            this.highPrice = highPrice;
        }

        public void setMidPriceAutoRefresh(int midPriceAutoRefresh) {
            this.midPriceAutoRefresh = midPriceAutoRefresh;
        }

        public void setMidPrice(float midPrice) {
            this.midPrice = midPrice;
        }

        public List<AdOwnData> getAdOwnDataList() {
            return adOwnDataList;
        }

        /** The own ads left after the recommend and validity filters; all of them before filtering. */
        public List<AdOwnData> getFilterAdOwnDatatList() {
            // Uses the filtered list whenever one is set, even an empty one, and falls back to
            // adOwnDataList only when it is null. For example, after an empty list is set this
            // returns empty even though adOwnDataList may still hold three ads. Setting it back to
            // null undoes the filter.
            return filterAdOwnDatatList != null ? filterAdOwnDatatList : adOwnDataList;
        }

        public void setFilterAdOwnDatatList(List<AdOwnData> filterAdOwnDatatList) {
            this.filterAdOwnDatatList = filterAdOwnDatatList;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public boolean isBiddingWin() {
            return biddingWin;
        }

        public void setBiddingWin(boolean biddingWin) {
            this.biddingWin = biddingWin;
        }

        public boolean isC2sBidingType() {
            return c2sBidingType;
        }

        public void setC2sBidingType(boolean c2sBidingType) {
            this.c2sBidingType = c2sBidingType;
        }

        public boolean isHasSendBiddingResult() {
            return hasSendBiddingResult;
        }

        public void setHasSendBiddingResult(boolean hasSendBiddingResult) {
            this.hasSendBiddingResult = hasSendBiddingResult;
        }

        /** In demo-id mode a unit that has a demo id loads with it instead of its own. */
        public void enableUseDemoId(AdParam.Base param) {
            // Swaps only when a non-empty demo id exists and leaves unitId untouched otherwise.
            // The swap is permanent on this object because the original unitId is overwritten and
            // not kept, so later reads of unitId or getUnitId return the demo id.
            if (demoUnitId != null && !demoUnitId.isEmpty()) {
                unitId = demoUnitId;
            }
        }

        @Override
        public String toString() {
            // Prints ids, app key, style, source, template ids and caps. unitId, price and bidding
            // state are not included.
            return "AdUnit{adVertiserID=" + adVertiserID + ", adID=" + adID + ", appId=" + appId + ", appKey=" + appKey
                    + ", styleID=" + styleID + ", sourceID=" + sourceID + ", adTemplateIDs=" + adTemplateIDs
                    + ", capsByDay=" + capsByDay + ", capsByHour=" + capsByHour + "}";
        }

        /** One own (house) ad of an OWN unit, with its device caps and validity window. */
        public static class AdOwnData {
            public int adID;
            public int isRecommend;
            public int deviceClickCount;
            public int deviceViewCount;
            public int deviceDayViewCount;
            public long startDate;
            public long endDate;
            public String albumID;
            public String albumKey;
            public String singleID;
            public String singleKey;
            /** How a material is picked: 1 random, 2 least shown, 3 by weight. */
            public int materialStrategy;
            public List<AdOwnMaterialConfig> materialList;
            /** URLs called when the ad is shown, and when it is clicked. */
            public List<String> viewReportUrls;
            public List<String> clickReportUrls;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof AdOwnData)) return false;
                AdOwnData that = (AdOwnData) o;
                // Two own ads are equal when adID, startDate and endDate match. The recommend
                // flag, counts, album and materials are ignored, so entries that differ only in
                // material count as duplicates in sets and in contains checks.
                return adID == that.adID && startDate == that.startDate && endDate == that.endDate;
            }

            @Override
            public int hashCode() {
                // Hashes the same three fields that equals compares. If equals changes, this must
                // change with it, or hash-based collections will misplace entries.
                return Objects.hash(adID, startDate, endDate);
            }

            @Override
            public String toString() {
                // Prints only the id, the recommend flag and the date window.
                return "AdOwnData{adID=" + adID + ", isRecommend=" + isRecommend + ", startDate=" + startDate + ", endDate=" + endDate + "}";
            }
        }
    }
}

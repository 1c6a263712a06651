/*
 * Holds one batch of ad statistics as a mutable object graph: top-level request counters, a list
 * of per-placement counters and a list of per-source counters, each seeded from an AdTrackInfo.
 * Repeated values such as fill times, prices and error keys are kept as Counted entries whose
 * equality depends only on the value, so a lookup with a fresh instance finds the existing entry
 * to increment. AdStatDao serializes the whole bean to JSON under its id, so a batch persists
 * until that row is deleted. All timestamps here are Unix seconds.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * The ad stats collected since the last upload: request counts of the config, and counters per
 * placement and per ad source. Stored as one row and uploaded to the stats server.
 */
public class AdStatBean {
    /**
     * Random for each batch. AdStatDao uses it as the primary key, so each new bean gets its own
     * row and saving the same bean again overwrites that row.
     */
    public String id = UUID.randomUUID().toString();
    /**
     * Seconds, not milliseconds: the millisecond clock divided by 1000.
     */
    public long lastTimeStamp = System.currentTimeMillis() / 1000;
    public int requestCount;
    public int requestSuccessCount;
    public int requestFailCount;
    public List<AdPlacementStat> adPlaces = new ArrayList<>();
    public List<AdSourceStat> adSources = new ArrayList<>();
    public List<String> errorMessage = new ArrayList<>();

    /** A counted value and how often it occurred; two are the same entry when their values are equal. */
    public abstract static class Counted {
        /**
         * Not part of equals or hashCode, so two entries with the same value and counts of 1 and 5
         * are equal.
         */
        public int count;

        /**
         * The key for equals and hashCode. Each subclass returns its single field boxed, so
         * hashCode stays consistent with equals.
         */
        protected abstract Object value();

        @Override
        public boolean equals(Object o) {
            // Requires the exact same runtime class, so a FillTime and a FillStatus holding the
            // same number never match. Double values compare with Double.equals, so 0.0 and -0.0
            // differ and NaN equals NaN.
            return o != null && o.getClass() == getClass() && Objects.equals(((Counted) o).value(), value());
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(value());
        }
    }

    /**
     * A fill duration seen count times. Two FillTime entries of 120 are treated as one entry.
     */
    public static class FillTime extends Counted {
        public long fillTime;

        public FillTime(long fillTime) {
            this.fillTime = fillTime;
        }

        @Override
        protected Object value() {
            return fillTime;
        }
    }

    public static class FillStatus extends Counted {
        public int loadStatus;

        public FillStatus(int loadStatus) {
            this.loadStatus = loadStatus;
        }

        @Override
        protected Object value() {
            return loadStatus;
        }
    }

    /**
     * A price seen count times. AdSourceStat uses it for fill prices, show revenue, and win,
     * second and loss prices.
     */
    public static class PriceInfo extends Counted {
        public double price;

        public PriceInfo(double price) {
            this.price = price;
        }

        @Override
        protected Object value() {
            return price;
        }
    }

    /**
     * An error key seen count times, compared by string equality.
     */
    public static class ErrorInfo extends Counted {
        public String key;

        public ErrorInfo(String key) {
            this.key = key;
        }

        @Override
        protected Object value() {
            return key;
        }
    }

    public static class LossReasonInfo extends Counted {
        public int lossReason;

        public LossReasonInfo(int lossReason) {
            this.lossReason = lossReason;
        }

        @Override
        protected Object value() {
            return lossReason;
        }
    }

    /** A scene the app entered where this placement could show; it counts from its first entry. */
    public static class EntryAdSceneInfo extends Counted {
        public String reason;

        public EntryAdSceneInfo(String reason) {
            this.reason = reason;
            // The other Counted types start at 0; this one starts at 1, so creating the entry
            // already records the first entry into the scene.
            this.count = 1;
        }

        @Override
        protected Object value() {
            return reason;
        }
    }

    /** Counters of one placement (in one traffic group and template). */
    public static class AdPlacementStat {
        public String adPlaceID;
        public int format;
        public int abGroupNo;
        public int templateID;
        public int trafficPlatFormID;
        public int trafficGroupID;
        public long lastTimeStamp;
        public int showLimitDayCount;
        public int showLimitHourCount;
        public int showIntervalCount;
        public int requestFailureLimitHourCount;
        public int showCount;
        public int showAdCount;
        public int clickCount;
        public int rewardVideoCompleteCount;
        public int rewardVideoSkipCloseCount;
        public long rewardVideoSkipCloseTime;
        public int trafficRequestCount;
        public int trafficFillCount;
        public int trafficFillAdCount;
        public List<FillTime> trafficTimes = new ArrayList<>();
        public int requestFailCount;
        public List<ErrorInfo> errorInfo = new ArrayList<>();
        public int showRequestCount;
        public int manualCloseCount;
        public int entryAdScene;
        public int entryAdSceneShowed;
        public List<EntryAdSceneInfo> entryAdSceneInfo = new ArrayList<>();
        public int adCanShowTime;
        public int adShowedTime;

        /**
         * Copies the identifying fields of the tracked ad. All counters and lists start empty or
         * at zero, lastTimeStamp is set to the current second, and info must not be null.
         */
        public AdPlacementStat(AdTrackInfo info) {
            adPlaceID = info.getPlacementId();
            format = info.getFormat();
            abGroupNo = info.abGroupNo;
            templateID = info.templateID;
            trafficPlatFormID = info.trafficPlatFormID;
            trafficGroupID = info.trafficGroupID;
            lastTimeStamp = System.currentTimeMillis() / 1000;
        }

        /**
         * Joins the five identifying fields with underscores. For example, placement "p1", group
         * 2, template 3, platform 4 and traffic group 5 give "p1_2_3_4_5". A null adPlaceID
         * appears as the text null.
         */
        public String getStatPlacementKey() {
            return adPlaceID + "_" + abGroupNo + "_" + templateID + "_" + trafficPlatFormID + "_" + trafficGroupID;
        }
    }

    /** Counters of one ad source (a unit of a placement). */
    public static class AdSourceStat {
        public String adPlaceID;
        public int adVertiserID;
        public String adAppID;
        public int adID;
        public int sourceID;
        public String unitId;
        public int hybridType;
        public long lastTimeStamp;
        public int showLimitDayCount;
        public int showLimitHourCount;
        public int showIntervalCount;
        public int adVertiserErrorCount;
        public int requestFailureLimitHourCount;
        public int showFailureLimitHourCount;
        public int requestCount;
        public int fillCount;
        public List<FillTime> fillTimes = new ArrayList<>();
        public List<FillStatus> fillStatus = new ArrayList<>();
        public List<PriceInfo> priceInfo = new ArrayList<>();
        public int requestFailCount;
        public List<ErrorInfo> errorInfo = new ArrayList<>();
        public int showRequestCount;
        public int showCount;
        public List<PriceInfo> showRevenue = new ArrayList<>();
        public int showLevel;
        public int clickCount;
        public String objectType;
        public String objectID;
        public String objectTwoID;
        public int showFailCount;
        public int winCount;
        public List<PriceInfo> winPriceInfo = new ArrayList<>();
        public List<PriceInfo> secondPriceInfo = new ArrayList<>();
        public int lossCount;
        public List<PriceInfo> lossPriceInfo = new ArrayList<>();
        public List<LossReasonInfo> lossReasonInfo = new ArrayList<>();
        public int showAfterWinCount;
        public int requestPriceCount;
        public int requestPriceSuccessCount;
        public int requestPriceFailCount;
        public List<LossReasonInfo> requestPriceLossReasonInfo = new ArrayList<>();
        public int manualCloseCount;
        public int rewardVideoCompleteCount;

        /**
         * Copies the identifying fields of the tracked source, taking the unit id and hybrid type
         * through getters. Counters start at zero and lastTimeStamp is set to the current second.
         */
        public AdSourceStat(AdTrackInfo info) {
            adPlaceID = info.getPlacementId();
            adVertiserID = info.adVertiserID;
            adAppID = info.adAppID;
            adID = info.adID;
            sourceID = info.sourceID;
            unitId = info.getAdUnitId();
            hybridType = info.getHybridType();
            lastTimeStamp = System.currentTimeMillis() / 1000;
        }

        /**
         * Seven fields joined with underscores. For example, "p1", 10, "app", 7, 3, "u9" and 0
         * give "p1_10_app_7_3_u9_0".
         */
        public String getStatSourceKey() {
            return adPlaceID + "_" + adVertiserID + "_" + adAppID + "_" + adID + "_" + sourceID + "_" + unitId + "_" + hybridType;
        }
    }
}

/*
 * Fills an AdTrackInfo record at each stage of an ad request: creation before the waterfall, the
 * start of each ad unit request, load, show, click, request-limit checks and failures. Two copy
 * helpers, one for placement-level fields and one for unit-level fields, are reused by most
 * stages. A later stage can therefore overwrite what an earlier one set, such as the unit id or
 * sceneID. Show and failure counters come from AdLimitManager and AdFailManager, looked up by the
 * record's format and then by placement id, with the unit id added for unit-level counters.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;

import java.util.Map;

public class TrackingInfoUtil {

    /**
     * Fills unit-level fields for the unit about to be requested. It then hands the same
     * trackingInfo, unit, placement id and refresh flag to adLoader, so the loader and the record
     * share one object. The load status is reset to 0 for each new unit.
     */
    public static void fillTrackingInfoForStartAdRequest(Context context, AdPlacement adPlacement,
                                                         BaseHelper adLoader, AdTrackInfo trackingInfo, AdPlacement.AdUnit adUnit, int currentHierarchy, boolean isFromHB) {

        // The impression lookup runs on a worker thread, so the hour and day show counts land some
        // time after this method returns. Code reading them right away may still see earlier
        // values.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                PlacementImpressionBean.AdSourceImpressionInfo adSourceImpressionInfo = AdLimitManager.getInstance(context).getAdUnitImpressionInfo(trackingInfo.getPlacementId(), adUnit.unitId);
                // A null lookup, where no impressions are recorded for this placement and unit,
                // yields 0 for both counts.
                trackingInfo.setHourShowTime(adSourceImpressionInfo != null ? adSourceImpressionInfo.hourShowCount : 0);
                trackingInfo.setDayShowTime(adSourceImpressionInfo != null ? adSourceImpressionInfo.dayShowCount : 0);
            }
        });

        // A unit without a provider type is recorded as an empty string. The version is only
        // overwritten when the provider loads, so an earlier value can remain.
        trackingInfo.setAdProviderType(adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "");
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(JalnoRenAd.getInstance().getContext(), adUnit.getAdProviderType());
        if (adProvider != null) {
            trackingInfo.setAdVersion(adProvider.getVersion());
        }

        trackingInfo.setAdUnitId(adUnit.unitId);
        trackingInfo.setCurrentHierarchy(currentHierarchy);
        trackingInfo.setHourShowLimit(adUnit.getCapsByHour());
        trackingInfo.setDayShowLimit(adUnit.getCapsByDay());

        trackingInfo.setLoadStatus(0);
        trackingInfo.setHybridType(adUnit.getHybridType());
        trackingInfo.setFromHB(isFromHB);

        //target helper
        adLoader.setPlacementId(trackingInfo.getPlacementId());
        adLoader.setAdUnit(adUnit);
        adLoader.setRefresh(trackingInfo.isRefresh());
        adLoader.setTrackingInfo(trackingInfo);
        // This also sets the unit id again. Placement data is copied only when a placement is
        // given; otherwise format, hierarchy limit and placement show interval keep their current
        // values.
        setSourceDataWithAdUnit(trackingInfo, adUnit);

        if (adPlacement != null) {
            setPlacementDataWithAdPlacement(trackingInfo, adPlacement);
        }

    }

    /**
     * trackingInfo must be non-null, but adInfo may be null. A missing adInfo, native bean or
     * content, or a material id of 0, leaves materialID unchanged.
     */
    public static void fillTrackingInfoInClick(AdTrackInfo trackingInfo, BAdInfo adInfo) {
        if (adInfo == null || adInfo.getAdNativeBean() == null || adInfo.getAdNativeBean().getContent() == null) {
            return;
        }
        if (adInfo.getAdNativeBean().getContent().getMaterialId() != 0) {
            trackingInfo.materialID = adInfo.getAdNativeBean().getContent().getMaterialId();
        }
    }

    /**
     * Looks up the hourly source request failure count with the key placementId + "_" + adUnitId.
     * For example, placement "p1" and unit "u9" give "p1_u9". A missing format map or entry
     * records 0.
     */
    public static void fillTrackingInfoInHandleAfterAdSourceRequestFail(Context context, AdTrackInfo trackingInfo) {
        if (trackingInfo == null) {
            return;
        }
        Map failBeanMap = AdFailManager.getInstance(context).getFormatFailBean(trackingInfo.getFormat());
        FailBean failBean = failBeanMap != null ? (FailBean) failBeanMap.get(trackingInfo.getPlacementId() + "_" + trackingInfo.getAdUnitId()) : null;
        trackingInfo.setSourceHourRequestFailTime(failBean != null ? failBean.hourSourceRequestCount : 0);
    }

    /**
     * Uses the same "placement_unit" key as the request-failure method, but reads the show-failure
     * counter. A materialID of 0 keeps the current value.
     */
    public static void fillTrackingInfoInHandleAfterAdSourceShow(Context context, AdTrackInfo trackingInfo, int materialID) {
        if (trackingInfo == null) {
            return;
        }
        Map failBeanMap = AdFailManager.getInstance(context).getFormatFailBean(trackingInfo.getFormat());
        FailBean failBean = failBeanMap != null ? (FailBean) failBeanMap.get(trackingInfo.getPlacementId() + "_" + trackingInfo.getAdUnitId()) : null;
        trackingInfo.setSourceHourShowFailTime(failBean != null ? failBean.hourSourceShowCount : 0);

        if (materialID != 0) {
            trackingInfo.materialID = materialID;
        }

    }

    /**
     * Re-copies unit data from the unit that actually handled the load. A null unit leaves the
     * record unchanged.
     */
    public static void fillTrackingInfoInHandleAfterLoad(AdTrackInfo trackingInfo, AdPlacement.AdUnit handledAdUnit) {
        if (handledAdUnit != null) {
            setSourceDataWithAdUnit(trackingInfo, handledAdUnit);
        }
    }

    public static void fillTrackingInfoInHandleAfterPlacementRequestFail(Context context, AdTrackInfo trackingInfo) {
        if (trackingInfo == null) {
            return;
        }
        Map failBeanMap = AdFailManager.getInstance(context).getFormatFailBean(trackingInfo.getFormat());
        // Placement-level failures use the placement id followed by "_" with no unit part, for
        // example "p1_". This keeps them apart from unit keys such as "p1_u9".
        FailBean failBean = failBeanMap != null ? (FailBean) failBeanMap.get(trackingInfo.getPlacementId() + "_") : null;
        trackingInfo.setPlacementHourRequestFailTime(failBean != null ? failBean.hourPlacementRequestCount : 0);
    }

    /**
     * Unlike the other fill methods, this has no null check, so trackingInfo must be non-null.
     * Counts are looked up by placement id alone, and a missing entry records 0 for both.
     */
    public static void fillTrackingInfoInHandleAfterShow(Context context, AdTrackInfo trackingInfo) {
        Map<String, PlacementImpressionBean> placementImpressionBeanMap = AdLimitManager.getInstance(context).getFormatShowTime(trackingInfo.getFormat());
        PlacementImpressionBean placementImpressionBean = placementImpressionBeanMap != null ? placementImpressionBeanMap.get(trackingInfo.getPlacementId()) : null;
        trackingInfo.setPlacementDayShowTime(placementImpressionBean != null ? placementImpressionBean.dayShowCount : 0);
        trackingInfo.setPlacementHourShowTime(placementImpressionBean != null ? placementImpressionBean.hourShowCount : 0);
    }

    /**
     * Both parts are optional: a null consumedAdUnit skips all unit fields, and a null placement
     * skips placement fields. Unlike the start-request path, this does not touch hierarchy, caps
     * or load status.
     */
    public static void fillTrackingInfoInIsRequestLimit(AdPlacement placement,
                                                        AdTrackInfo trackingInfo,
                                                        AdPlacement.AdUnit consumedAdUnit) {

        if (consumedAdUnit != null) {
            trackingInfo.setAdProviderType(consumedAdUnit.getAdProviderType() != null ? consumedAdUnit.getAdProviderType().name() : "");
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(JalnoRenAd.getInstance().getContext(), consumedAdUnit.getAdProviderType());
            if (adProvider != null) {
                trackingInfo.setAdVersion(adProvider.getVersion());
            }

            trackingInfo.setAdUnitId(consumedAdUnit.unitId);
            trackingInfo.setHybridType(consumedAdUnit.getHybridType());
            setSourceDataWithAdUnit(trackingInfo, consumedAdUnit);
        }

        if (placement != null) {
            setPlacementDataWithAdPlacement(trackingInfo, placement);
        }
    }

    /**
     * Starts a new record before any unit is tried. The formatString argument is stored as the
     * placement id, which later lookups in this class use as their key.
     */
    public static AdTrackInfo getTrackingInfoBeforeEnterWaterfallList(String requestId,
                                                                      String formatString,
                                                                      AdPlacement adPlacement,
                                                                      boolean isRefresh,
                                                                      boolean isPreLoad) {
        AdTrackInfo trackingInfo = new AdTrackInfo();
        trackingInfo.setRequestId(requestId);
        trackingInfo.setPlacementId(formatString);
        trackingInfo.setRefresh(isRefresh);
        trackingInfo.setPreLoad(isPreLoad);

        if (adPlacement != null) {
            setPlacementDataWithAdPlacement(trackingInfo, adPlacement);
        }
        return trackingInfo;
    }

    /**
     * Builds a complete record in one call. It loads the provider version only for a non-null
     * type. The unit id comes only from adUnit, and adUnitString is stored separately.
     */
    public static AdTrackInfo initTrackingInfo(String requestId,
                                               String formatString,
                                               AdPlacement adPlacement,
                                               AdProviderType adProviderType,
                                               String adUnitString,
                                               int currentHierarchy,
                                               boolean isRefresh,
                                               int hybridType,
                                               AdPlacement.AdUnit adUnit) {

        AdTrackInfo trackingInfo = new AdTrackInfo();

        trackingInfo.setAdProviderType(adProviderType == null ? "" : adProviderType.name());
        if (adProviderType != null) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(JalnoRenAd.getInstance().getContext(), adProviderType);
            if (adProvider != null) {
                trackingInfo.setAdVersion(adProvider.getVersion());
            }
        }

        trackingInfo.setPlacementId(formatString);
        trackingInfo.setRequestId(requestId);
        trackingInfo.setAdUnitString(adUnitString);
        trackingInfo.setCurrentHierarchy(currentHierarchy);
        trackingInfo.setRefresh(isRefresh);
        trackingInfo.setHybridType(hybridType);

        if (adPlacement != null) {
            setPlacementDataWithAdPlacement(trackingInfo, adPlacement);
        }
        if (adUnit != null) {
            setSourceDataWithAdUnit(trackingInfo, adUnit);
        }

        return trackingInfo;

    }

    /**
     * adPlacement must be non-null; every caller in this class checks it before calling. This
     * copies the placement's format, which later counter lookups depend on.
     */
    public static void setPlacementDataWithAdPlacement(AdTrackInfo trackingInfo,
                                                       AdPlacement adPlacement) {
        trackingInfo.abGroupNo = adPlacement.getAbGroupNo();
        trackingInfo.templateID = adPlacement.getTemplateID();
        trackingInfo.trafficPlatFormID = adPlacement.getTrafficPlatFormID();
        trackingInfo.trafficGroupID = adPlacement.getTrafficGroupID();
        trackingInfo.setFormat(adPlacement.getFormat());
        trackingInfo.setHierarchyLimit(adPlacement.getHierarchyLimit());
        trackingInfo.setPlacementShowInterval(adPlacement.getShowIntervalLimitMs());
    }

    /**
     * Does nothing if either argument is null; otherwise it records the unit's show revenue.
     */
    public static void setSourceDataWhenShow(AdTrackInfo trackingInfo,
                                             AdPlacement.AdUnit adUnit) {
        if (adUnit == null || trackingInfo == null) {
            return;
        }
        trackingInfo.setShowRevenue(adUnit.getShowRevenue());
    }

    /**
     * adUnit must be non-null; each caller here checks it or has already dereferenced it. sceneID
     * is always reset to 0, replacing any earlier value.
     */
    private static void setSourceDataWithAdUnit(AdTrackInfo trackingInfo,
                                                AdPlacement.AdUnit adUnit) {
        trackingInfo.setAdUnitShowInterval(adUnit.getShowIntervalMs());
        trackingInfo.sourceID = adUnit.getSourceID();
        trackingInfo.adVertiserID = adUnit.getAdVertiserID();
        trackingInfo.sceneID = 0;
        trackingInfo.adAppID = adUnit.getAppId();
        trackingInfo.adAppKey = adUnit.getAppKey();
        trackingInfo.adID = adUnit.adID;
        trackingInfo.setAdUnitId(adUnit.unitId);
        trackingInfo.setPrice(adUnit.getPrice());
    }

}

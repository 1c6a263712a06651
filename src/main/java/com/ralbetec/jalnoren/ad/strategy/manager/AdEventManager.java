/*
 * Builds ad tracking events from an AdTrackInfo: fill events (type 2), ad-source load failures
 * (type 1) and SDK load failures (type 0). Each event is logged as formatted JSON and passed, with
 * its track info, to AdStatManager through handleEventSend. Every public method except the
 * nine-argument onAdsourceLoadFail catches any Throwable and prints it, so a null track info or a
 * failing getter sends nothing and does not reach the caller.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * description ：广告打点管理类
 */
public class AdEventManager {

    private static final String TAG = "Event";

    /**
     * Records a type 2 fill event with the request id, placement, unit, the hierarchy level
     * reached and the fill time. A null adTrackInfo throws inside the try, so no event is sent.
     */
    public static void fillEvent(AdTrackInfo adTrackInfo) {
        AdEventBean adEventBean;
        try {
            adEventBean = new AdEventBean();
            adEventBean.type = 2;
            adEventBean.placementId = adTrackInfo.getPlacementId();
            adEventBean.requestId = adTrackInfo.getRequestId();
            adEventBean.placementId = String.valueOf(adTrackInfo.getPlacementId());//点位ID
            adEventBean.unitId = adTrackInfo.getAdUnitId();  //广告数据集ID
            adEventBean.requestLevel = adTrackInfo.getCurrentHierarchy();
            adEventBean.fillTime = adTrackInfo.getFillTime();
            handleEventSend(adTrackInfo.getPlacementId(), adEventBean, adTrackInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared send path for all event kinds. The JSON text is built inside a lambda handed to
     * LogUtil rather than eagerly, and the bean is queued together with its track info.
     */
    protected static void handleEventSend(String placementId, AdEventBean adEventBean, AdTrackInfo adTrackInfo) {
        LogUtil.iP(placementId, TAG, () -> "Event:\n" + JsonUtil.getJsonFormatStringFromObject(adEventBean.toJson()), -1);
        AdStatManager.getInstance().addAdEvent(adEventBean, adTrackInfo);
    }

    /**
     * 请求广告源广告失败
     */
    public static void onAdsourceLoadFail(AdTrackInfo adTrackInfo, int reason, AdError adError, long failTime) {
        // Takes the unit id and hierarchy level from the track info itself. Use the six-argument
        // overload when reporting a unit other than the track info's current one.
        try {
            onAdsourceLoadFail(adTrackInfo, adTrackInfo.getRequestId(),
              adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId(), adTrackInfo.getFormat(),
              adTrackInfo.getCurrentHierarchy(), reason, adError, failTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a failure for a unit and level supplied by the caller. Request id, placement and
     * format still come from adTrackInfo.
     */
    public static void onAdsourceLoadFail(AdTrackInfo adTrackInfo, AdPlacement.AdUnit adUnit, int requestLevel, int reason, AdError adError, long failTime) {
        try {
            onAdsourceLoadFail(adTrackInfo, adTrackInfo.getRequestId(),
              adTrackInfo.getPlacementId(), adUnit.unitId, adTrackInfo.getFormat(),
              requestLevel, reason, adError, failTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds type 1 events and has no catch of its own, so exceptions reach the caller. A null
     * adError gives an empty errorMsg and errorCode rather than nulls.
     */
    public static void onAdsourceLoadFail(AdTrackInfo adTrackInfo, String requestId, String placementId,
                                           String unitId, int format, int currentHierarchy, int type,
                                           AdError adError, long failTime) {
        AdEventBean adEventBean = new AdEventBean();
        adEventBean.type = 1;//1 请求广告源广告失败
        adEventBean.requestId = requestId;
        adEventBean.placementId = placementId;
        adEventBean.unitId = unitId;
        adEventBean.requestLevel = currentHierarchy;
        adEventBean.reason = type;
        adEventBean.format = format;
        adEventBean.errorMsg = adError != null ? adError.getPlatformMSG() : "";
        adEventBean.errorCode = adError != null ? adError.getPlatformCode() : "";
        // For example, reason 0 with failTime 1500 stores "1500", while reason 1 leaves failTime
        // at the bean's default.
        if (type == 0) {//只有 reason 为 0 时才有 failTime
            adEventBean.failTime = String.valueOf(failTime);
        }
        handleEventSend(placementId, adEventBean, adTrackInfo);
    }

    /**
     * Unlike type 1, this stores the output of adError.printStackTrace() and getCode(), and takes
     * the reason from the track info. With a null adError both error fields are left unset.
     */
    public static void onSdkLoadFail(AdTrackInfo adTrackInfo, AdError adError) {
        try {
            AdEventBean adEventBean = new AdEventBean();
            adEventBean.type = 0;
            adEventBean.placementId = adTrackInfo.getPlacementId();
            if (adError != null) {
                adEventBean.errorMsg = adError.printStackTrace();
                adEventBean.errorCode = adError.getCode();
            }
            adEventBean.reason = adTrackInfo.getReason();
            handleEventSend(adTrackInfo.getPlacementId(), adEventBean, adTrackInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

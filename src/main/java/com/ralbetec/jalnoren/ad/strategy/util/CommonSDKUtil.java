/*
 * Builds JSON summaries of ad calls and cap limits for debug logging. Each method does nothing
 * unless LogUtil.isDebug() is true. Each public method fills a JSONObject from its arguments:
 * tracking info, ad unit or placement config, and the caller's counters. It then hands the object
 * to printJson, which adds the placement id and its configured description and routes the result
 * to the error or info log. Each method catches any Throwable, including a NullPointerException
 * from a null argument, and prints its stack trace.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import org.json.JSONObject;

/**
 * 打印日志
 *
 */
public class CommonSDKUtil {

    public static void apiLog(AdTrackInfo adTrackInfo, String api, String result, String msg) {
        if (LogUtil.isDebug()) {
            // A null tracking info is skipped silently, before any JSON is built.
            if (adTrackInfo == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("placementId", adTrackInfo.getPlacementId());
                jsonObject.put("adProviderType", adTrackInfo.getAdProviderType());
                jsonObject.put("appId", adTrackInfo.adAppID);
                jsonObject.put("adUnit", adTrackInfo.getAdUnitId());
                jsonObject.put("format", AdFormat.getFormatName(adTrackInfo.getFormat()));
                jsonObject.put("hybridType", ConvertUtil.getHybridTypeName(adTrackInfo.getHybridType()));
                jsonObject.put("action", api);
                jsonObject.put("result", result);
                jsonObject.put("hierarchyLimit", adTrackInfo.getHierarchyLimit());
                jsonObject.put("msg", msg);
                //日志汇总
                jsonObject.put("hour_show", adTrackInfo.getHourShowTime());
                //价格
                jsonObject.put("price", String.valueOf(adTrackInfo.getPrice()));
                jsonObject.put("hour_limit", adTrackInfo.getHourShowLimit());
                jsonObject.put("day_show", adTrackInfo.getDayShowTime());
                jsonObject.put("day_limit", adTrackInfo.getDayShowLimit());
                jsonObject.put("isbidding", adTrackInfo.isFromHB());
                boolean isError = false;
                // Only the exact, case-sensitive string "fail" selects the error log. For example,
                // "fail" goes through LogUtil.eP, while "success" or a null result goes through
                // LogUtil.iP.
                if (result != null && result.equals("fail")) {
                    isError = true;
                }
                // The message line has the form "ad:<provider>,action:<api>,result:<result>",
                // followed by the JSON.
                printJson(adTrackInfo.getPlacementId(), "Node", "ad:" + adTrackInfo.getAdProviderType() + ",action:" + api + ",result:" + result, jsonObject, isError, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void apiLog(String placementId, String adType, String api, String result, Object object) {
        // The object argument is never put into the JSON; it only appears through string
        // concatenation in the message, so null prints as "null". This overload always logs at
        // info level.
        if (LogUtil.isDebug()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("placementId", placementId);
                jsonObject.put("adtype", adType);   //单个广告的类型
                jsonObject.put("api", api);
                jsonObject.put("result", result);   //字段类型不确定
                printJson(placementId, "Node", "action:" + api + ",result:" + result + ",object:" + object, jsonObject, false, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void apiLog(String placementID, String adType, String api, String result, boolean preLoad, Object object) {
        // Same as the previous overload, plus the preload flag in the JSON; it also always logs at
        // info level.
        if (LogUtil.isDebug()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("placementId", placementID);
                jsonObject.put("adtype", adType);
                jsonObject.put("api", api);
                jsonObject.put("result", result);   //字段类型不确定
                jsonObject.put("preload", preLoad);
                //单个广告的汇总
                printJson(placementID, "Node", "action:" + api + ",result:" + result + ",object:" + object, jsonObject, false, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广告平台的API 单个广告的日志
     *
     * @param placementId
     * @param adUnit
     * @param api
     * @param result
     * @param msg
     */
    public static void printAdErrorSimple(String placementId, AdPlacement.AdUnit adUnit, String api, String result, String msg) {
        // Always logs at error level under the "Error" tag, whatever result says.
        if (LogUtil.isDebug()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("placementId", placementId);
                // A null provider type is written as an empty string rather than omitted. A null
                // adUnit throws here and is handled by the catch.
                if (adUnit.getAdProviderType() != null) {
                    jsonObject.put("adProviderType", adUnit.getAdProviderType().name());
                } else {
                    jsonObject.put("adProviderType", "");
                }

                jsonObject.put("appId", adUnit.getAppId());
                jsonObject.put("adUnit", adUnit.getUnitId());
                jsonObject.put("action", api);
                jsonObject.put("result", result);
                jsonObject.put("msg", msg);
                // Repeats the empty-string fallback so the message and the JSON agree.
                String detailLog = "ad:" + (adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "") + ",action:" + api + ",result:" + result;
                //Sdk的 单个广告的日志
                printJson(placementId, "Error", detailLog, jsonObject, true, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 打印 广告位达到限制时的日志
     */
    public static void adPacementLogWhenCap(String placementId, AdTrackInfo adInfo, String reason, AdPlacement adPlacement, int hourShow, int daySHow, int recentFailTimes) {
        // Counts come from the caller, while the limits are read from the placement config. The
        // entry is logged under "Limit" at error level with an empty message. A null adInfo or
        // adPlacement throws and is caught.
        if (LogUtil.isDebug()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("reason", reason);
                jsonObject.put("placementId", placementId);
                jsonObject.put("format", AdFormat.getFormatName(adInfo.getFormat()));
                jsonObject.put("hour_show", hourShow);
                jsonObject.put("hour_limit", adPlacement.getCapsByHour());
                jsonObject.put("day_show", daySHow);
                jsonObject.put("day_limit", adPlacement.getCapsByDay());
                jsonObject.put("placement_show_interval", adInfo.getPlacementShowInterval());  //广告位层面多少秒只能展示一次
                jsonObject.put("hour_request_fail", recentFailTimes);
                jsonObject.put("hour_request_fail_limit", adPlacement.getRequestFailureLimitHour());
                printJson(placementId, "Limit", "", jsonObject, true, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印 AdUnit 达到限制时的日志
     *
     * @param placementId
     * @param adInfo
     * @param reason
     * @param adUnit
     * @param hourShow
     * @param daySHow
     * @param hourRequestFail
     * @param hourShowFail
     */
    public static void adUnitLogWhenCap(String placementId, AdTrackInfo adInfo, String reason, AdPlacement.AdUnit adUnit, int hourShow, int daySHow, int hourRequestFail, int hourShowFail) {
        // Like the placement version, but the limits are read from the ad unit's fields. The two
        // intervals come from different sources: the request-fail interval from the ad unit and
        // the show interval from the tracking info.
        if (LogUtil.isDebug()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("reason", reason);
                jsonObject.put("placementId", placementId);
                // The provider type is taken from the tracking info, while the app id and unit id
                // come from the ad unit.
                jsonObject.put("adProviderType", adInfo.getAdProviderType());
                jsonObject.put("appId", adUnit.getAppId());
                jsonObject.put("adUnit", adUnit.getUnitId());
                jsonObject.put("format", AdFormat.getFormatName(adInfo.getFormat()));
                jsonObject.put("hybridType", ConvertUtil.getHybridTypeName(adInfo.getHybridType()));
                jsonObject.put("hour_show", hourShow);
                jsonObject.put("hour_limit", adUnit.capsByHour);
                jsonObject.put("day_show", daySHow);
                jsonObject.put("day_limit", adUnit.capsByDay);
                jsonObject.put("hour_request_fail", hourRequestFail); //一个小时内的加载广告失败次数
                jsonObject.put("hour_request_fail_limit", adUnit.requestFailureLimitHour);
                jsonObject.put("hour_show_fail", hourShowFail);
                jsonObject.put("hour_show_fail_limit", adUnit.showFailureLimitHour);
                jsonObject.put("request_fail_interval", adUnit.getRequestFailInterval());
                jsonObject.put("ad_unit_show_interval", adInfo.getAdUnitShowInterval());  //广告单元层面多少秒只能展示一次
                printJson(placementId, "Limit", "", jsonObject, true, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 输出关键数据JSON
     *
     * @param placementId
     * @param tag
     * @param message
     * @param jsonObject
     * @param isError
     * @param showJsonPosition
     */
    private static void printJson(String placementId, String tag, String message, JSONObject jsonObject, boolean isError, int showJsonPosition) {
        // Checks the debug flag again because it can be called directly. The text has the form
        // "PlacementId:<id> <desc> <message> \n<formatted JSON>". It is built inside a lambda
        // handed to LogUtil, so the config lookup and JSON formatting run only when LogUtil calls
        // the lambda.
        if (LogUtil.isDebug()) {
            // isError chooses eP over iP; showJsonPosition is passed through unchanged, and every
            // caller here passes 1.
            if (isError) {
                LogUtil.eP(placementId, tag, () -> "PlacementId:" + placementId + " " + JalnoRenAd.getInstance().getAdConfig().getPlacementDesc(placementId) + " " + message + " \n" + JsonUtil.getJsonFormatStringFromObject(jsonObject), showJsonPosition);
            } else {
                LogUtil.iP(placementId, tag, () -> "PlacementId:" + placementId + " " + JalnoRenAd.getInstance().getAdConfig().getPlacementDesc(placementId) + " " + message + " \n" + JsonUtil.getJsonFormatStringFromObject(jsonObject), showJsonPosition);
            }
        }

    }

}

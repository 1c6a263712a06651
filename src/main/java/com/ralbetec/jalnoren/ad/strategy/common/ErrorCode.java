/*
 * Maps the SDK's string error codes to AdError objects with an English message. The codes are
 * grouped by their first digit: 1xx exception and request status, 2xx network, 3xx load, cache and
 * show checks, 4xx request config, 5xx ad response, 6xx keys and ids, 7xx debug, and 999 unknown.
 * The three shorter getErrorCode overloads fill the missing arguments with empty strings and pass
 * them to the four-argument form, which switches on the code. Any code that is not listed is
 * returned as an AdError with code "999", not the input code.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;

/**
 * description：广告错误类型处理
 */
public class ErrorCode {

    /**
     * 100： 网络接口请求失败
     */
    public static final String httpStatuException = "101";
    /**
     * With 101 and 100, part of the 1xx group that the switch handles first.
     */
    public static final String statuError = "102";
    /**
     * 200：网络错误类型
     */
    public static final String networkError = "201";
    /**
     * Distinguished from 201 only by message: server unavailable versus network unavailable.
     */
    public static final String serverError = "202";
    /**
     * 300：广告初始化错误类型
     */
    public static final String adUnitError = "300";
    public static final String timeOutError = "301";
    /**
     * Its message is prefixed with innerErrorMessage, so it is meant to be built through an
     * overload that takes one; the one-argument form gives " Adapter does not exist" with a
     * leading space.
     */
    public static final String adapterNotExistError = "302";
    /**
     * Its message ends with innerErrorMessage after a comma.
     */
    public static final String outOfCapError = "303";
    /**
     * Its message also ends with innerErrorMessage after a comma.
     */
    public static final String inPacingError = "304";
    public static final String loadingError = "305";
    public static final String adapterInnerError = "306";
    public static final String inRequestFailPacing = "307";
    public static final String loadFailInPacingError = "308";
    public static final String loadCappingError = "309";
    public static final String inRequestPacingError = "310";
    public static final String destroyError = "311";
    public static final String renderError = "312";
    /**
     * Covers a show call that reported false, as distinct from the 5xx show-time checks on
     * activity, container and bean.
     */
    public static final String showReturnFalseError = "313";
    public static final String cacheNotAvailable = "314";
    public static final String showInLimit = "315";
    public static final String adManagerIsNull = "316";
    // 请求出价失败
    public static final String requestPriceFail = "317";
    /**
     * 400: 广告请求错误类型
     */
    public static final String requestAdConfigFail = "400";
    public static final String adPlacementError = "401";
    public static final String activityIsEmpryError = "404";

    /**
     * 500: 广告返回错误类型
     */
    public static final String noADError = "501";
    public static final String contextDestoryError = "502";
    /**
     * Its message is innerErrorMessage followed by " ad destory".
     */
    public static final String placementAdClose = "503";
    public static final String noAdsourceConfig = "504";
    public static final String noAvailableAdsource = "505";
    public static final String videoError = "506";
    public static final String noAvailableAd = "507";
    public static final String activityIsNullInShow = "508";
    public static final String containerIsNullInShow = "509";
    public static final String adNativeBeanIsNullInShow = "510";
    /**
     * Its message appends innerErrorMessage after "activity name:".
     */
    public static final String activityIsDestroyedInShow = "511";
    /**
     * 600: appkey错误类型
     */
    public static final String appKeyError = "601";
    public static final String appIdError = "602";
    public static final String placementIdError = "603";
    /**
     * 700: debug返回错误类型
     */
    public static final String debugReturnError = "701";
    /**
     * SDK内部异常捕获
     */
    public static final String exception = "100";
    /**
     * 未知异常
     */
    public static final String unknown = "999";

    /**
     * For example, getErrorCode("301") gives code "301", message "Ad load time out", and empty
     * extra and inner code.
     */
    public static AdError getErrorCode(String errorcode) {
        return ErrorCode.getErrorCode(errorcode, "", "");
    }

    /**
     * innerErrorMessage only reaches the message for 302, 303, 304, 317, 503 and 511; for every
     * other code it is dropped.
     */
    public static AdError getErrorCode(String errorcode, String innerErrorMessage) {
        return ErrorCode.getErrorCode(errorcode, "", "", innerErrorMessage);
    }

    /**
     * extra and innerErrorCode are passed into every AdError unchanged, including the unknown
     * fallback.
     */
    public static AdError getErrorCode(String errorcode, String extra, String innerErrorCode) {
        return ErrorCode.getErrorCode(errorcode, extra, innerErrorCode, "");
    }

    public static AdError getErrorCode(String errorcode, String extra, String innerErrorCode, String innerErrorMessage) {

        // A switch on a String throws NullPointerException when errorcode is null. A null
        // innerErrorMessage is concatenated as the text "null".
        switch (errorcode) {
            // 100 网络接口请求失败
            case exception:
                return new AdError(errorcode, "Exception in sdk", extra, innerErrorCode);
            case httpStatuException:
                return new AdError(errorcode, "Https status exception", extra, innerErrorCode);
            case statuError:
                return new AdError(errorcode, "Service status error", extra, innerErrorCode);

            // 200 网络错误类型
            case networkError:
                return new AdError(errorcode, "Network is unavailable", extra, innerErrorCode);
            case serverError:
                return new AdError(errorcode, "Server is unavailable", extra, innerErrorCode);

            // 300 广告初始化错误类型

            case adUnitError:
                return new AdError(errorcode, "adProviderType or unitId is null", extra, innerErrorCode);
            case timeOutError:
                return new AdError(errorcode, "Ad load time out", extra, innerErrorCode);
            case adapterNotExistError:
                // For example, innerErrorMessage "X" gives "X Adapter does not exist".
                return new AdError(errorcode, innerErrorMessage + " Adapter does not exist", extra, innerErrorCode);
            case outOfCapError:
                return new AdError(errorcode, "Not satisfy the Cap configuration," + innerErrorMessage, extra, innerErrorCode);
            case inPacingError:
                return new AdError(errorcode, "Not satisfy the  Placing configuration," + innerErrorMessage, extra, innerErrorCode);
            case loadingError:
                return new AdError(errorcode, "Placement's Ad is loading", extra, innerErrorCode);
            case adapterInnerError:
                return new AdError(errorcode, "Please check if your network sdk version is correct", extra, innerErrorCode);
            case inRequestFailPacing:
                return new AdError(errorcode, "Not satisfy the Fail-request's configuration", extra, innerErrorCode);
            case inRequestPacingError:
                return new AdError(errorcode, "Not satisfy the Placement's Request Placing configuration", extra, innerErrorCode);
            case loadFailInPacingError:
                return new AdError(errorcode, "The placement load too frequent within the specified time period after load failure", extra, innerErrorCode);
            case loadCappingError:
                return new AdError(errorcode, "The placement load too many times within the specified time period", extra, innerErrorCode);
            case destroyError:
                return new AdError(errorcode, "Ad destroy", extra, innerErrorCode);
            case renderError:
                // Every render failure carries the render flag; showTimeout is added only when
                // extra is the decimal text of CoreErrorCode.SHOW_TIMEOUT.
                AdError adError = new AdError(errorcode, "Ad render fail", extra, innerErrorCode);
                // 渲染失败需要单独标记
                adError.setRenderError(true);
                // equals is called on the constant's string, so a null extra simply leaves
                // showTimeout unset.
                if (String.valueOf(CoreErrorCode.SHOW_TIMEOUT).equals(extra)){
                    // 50006 视为展示超时
                    adError.setShowTimeout(true);
                }
                return adError;
            case showReturnFalseError:
                return new AdError(errorcode, "show return false", extra, innerErrorCode);
            case cacheNotAvailable:
                return new AdError(errorcode, "cache is not available", extra, innerErrorCode);
            case showInLimit:
                return new AdError(errorcode, "show limit", extra, innerErrorCode);
            case adManagerIsNull:
                return new AdError(errorcode, "AdManager is null", extra, innerErrorCode);
            case requestPriceFail:
                // For example, innerErrorMessage "no fill" gives "c2s requestPrice fail:no fill".
                return new AdError(errorcode, "c2s requestPrice fail:" + innerErrorMessage, extra, innerErrorCode);

             // 400 广告请求错误类型
            case requestAdConfigFail:
                return new AdError(errorcode, "request ad config fail", extra, innerErrorCode);
            case adPlacementError:
                return new AdError(errorcode, "get Placement error", extra, innerErrorCode);
            case activityIsEmpryError:
                return new AdError(errorcode, "Request Context is null! Please check the Ad init Context", extra, innerErrorCode);
            // 500 广告返回错误类型
            case noADError:
                return new AdError(errorcode, "Return Ad is empty", extra, innerErrorCode);
            case contextDestoryError:
                return new AdError(errorcode, "Context or activity has been destory", extra, innerErrorCode);
            case placementAdClose:
                // With an empty innerErrorMessage the message starts with a space.
                return new AdError(errorcode, innerErrorMessage + " ad destory", extra, innerErrorCode);
            case noAdsourceConfig:
                return new AdError(errorcode, "The placement strategy does not contain any ad sources", extra, innerErrorCode);
            case noAvailableAdsource:
                return new AdError(errorcode, "Ad sources are filtered, no ad source is currently available", extra, innerErrorCode);
            case videoError:
                return new AdError(errorcode, "Video failed", extra, innerErrorCode);
            case noAvailableAd:
                return new AdError(errorcode, "Ad noAvailable", extra, innerErrorCode);
            case activityIsNullInShow:
                return new AdError(errorcode, "activity is null in show", extra, innerErrorCode);
            case containerIsNullInShow:
                return new AdError(errorcode, "container is null in show", extra, innerErrorCode);
            case adNativeBeanIsNullInShow:
                return new AdError(errorcode, "adNativeBean is null in show", extra, innerErrorCode);
            case activityIsDestroyedInShow:
                return new AdError(errorcode, "activity is destroyed in show,activity name:" + innerErrorMessage, extra, innerErrorCode);

            // 600 appkey错误类型
            case appKeyError:
                return new AdError(errorcode, "Please check your appkey", extra, innerErrorCode);
            case appIdError:
                return new AdError(errorcode, "Please check your appid", extra, innerErrorCode);
            case placementIdError:
                return new AdError(errorcode, "Please check your placementid", extra, innerErrorCode);

            // 700 debug返回错误类型
            case debugReturnError:
                return new AdError(errorcode, "debug return error", extra, innerErrorCode);


            // An unlisted input such as "402" also lands here and comes back with code "999";
            // extra and innerErrorCode are still kept.
            case unknown:
            default:
                return new AdError(unknown, "unknown", extra, innerErrorCode);
        }
    }

}

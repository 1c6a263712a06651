/*
 * Holds string constants that name the SDK's ad-request events and one device-level event, so any
 * code reporting or matching these events uses the same spelling.
 */
package com.ralbetec.jalnoren.ad.strategy.event;

public class EventConst {
    //sdk的事件定义
    public static final String EVENT_GETADS_REQUEST = "AD_REQUEST_0B9302022AA";
    public static final String EVENT_GETADS_REQUEST_SUCCESS = "AD_REQUEST_SUCCESS_0B9302022AB";
    public static final String EVENT_GETADS_REQUEST_FAIL = "AD_REQUEST_FAIL_0B9302022AC";
    public static final String EVENT_GETADS_REQUEST_NEWEST_CACHE = "AD_NEWEST_CACHE_0B9302022AD";
    public static final String EVENT_GETADS_REQUEST_LAST_CACHE = "AD_LAST_CACHE_0B9302022AE";
    public static final String EVENT_GETADS_REQUEST_LOCAL_CACHE = "AD_LOCAL_CACHE_0B9302022AF";
    public static final String EVENT_GETADS_REQUEST_NONE_CACHE = "AD_NONE_CACHE_0B9302022AG";
    //设备等级事件定义
    public static final String EVENT_DEVICE_LEVEL = "AD_Devicelevel_0B9302022PA";
}

/*
 * Holds the self-rendered native (feed) ad fill settings that Gson fills from server JSON through
 * the @SerializedName keys; any key missing from the JSON leaves its int field at 0.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 信息流广告Bean(自渲染)
 */

public class AdFillNativeBean {
    public static final  int FULLSCREEN_CLICK_ENABLE = 1;
    //展示dislike按钮
    public static final int DISLIKE_BUTTON_SHOW = 1;
    //首次启动弹出广告的时间
    @SerializedName("firstTime")
    public int firstTime;
    //倒计时
    @SerializedName("showTime")
    public int showTime;
    //展示位置
    @SerializedName("showPlaceID")
    public int showPlaceID;
    //是否支持全屏点击
    @SerializedName("isFullViewClick")
    public int isFullViewClick;
    //dislike按钮是否展示，具体见DISLIKE_BUTTON_SHOW
    @SerializedName("dislikeButton")
    public int dislikeButton;
}

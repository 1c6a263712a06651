package com.ralbetec.jalnoren.ad.strategy.server.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 插屏广告Bean
 */

public class AdFillInterstitialBean {
    //手动关闭
    public static final int CLOSE_TYPE_MANUAL = 0;
    //自动关闭
    public static final int CLOSE_TYPE_AUTO = 1;

    //支持全屏点击
    public static final int FULLSCREEN_CLICK_ENABLE = 1;
    //首次启动弹出广告的时间
    @SerializedName("firstTime")
    public int firstTime;
    //关闭类型，具体见CLOSE_TYPE_*
    @SerializedName("closeType")
    public int closeType = CLOSE_TYPE_MANUAL;
    //自动关闭的时间 仅closeType为自动关闭时有效
    @SerializedName("showTime")
    public int showTime = 5;
    //是否全屏点击  具体见FULLSCREEN_CLICK_*
    @SerializedName("isFullViewClick")
    public int isFullViewClick;
}

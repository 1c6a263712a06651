/*
 * Holds one own-ad material as public mutable fields: text, ids, material and image URLs,
 * app-download and button settings, plus size and audio fields for hybrid placement, with no
 * validation.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

import java.util.ArrayList;
import java.util.List;

public class OwnBean {
    //广告配置
    public String adConfig;
    //素材类型
    public String invokeTypeCode;
    //title
    public String title;
    //描述
    public String desc;
    //物料id
    public int materialID;
    //rotationInterval 轮播
    public int interval;
    public String materialUrl;
    /**
     * Starts as an empty list, so callers can iterate it directly unless it is reassigned.
     */
    public List<String> imgList = new ArrayList<>();
    public long materialDuration;
    public boolean isDownloadApp;
    public String icon;
    public String btnText;
    public String btnPic;


    //>-----------------混投字段---------------<

    public int width;

    public int height;

    /**
     * 音频链接
     */
    public String audioLink;

    /**
     * 音频链接是否独立模式播放
     */
    public Boolean audioLinkIndependent;

}

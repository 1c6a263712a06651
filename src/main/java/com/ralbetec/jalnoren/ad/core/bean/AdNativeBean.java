/*
 * Container the app receives for one loaded ad: its id, provider type, mode and content bean,
 * filled through setters and then read.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

import java.util.List;

/** One loaded ad as the app sees it: who filled it and its material. */
public class AdNativeBean {
    private String adId;
    private AdProviderType adProviderType;
    private int mode;
    private AdNativeContentBean content;

    public AdNativeBean() {
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdProviderType getAdProviderType() {
        return adProviderType;
    }

    public void setAdProviderType(AdProviderType adProviderType) {
        this.adProviderType = adProviderType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public AdNativeContentBean getContent() {
        return content;
    }

    /**
     * Builds a new content bean on each call and replaces any earlier one. Until this runs,
     * getContent returns null. The audio time, WeMedia map and click callback set on an older bean
     * are not carried over to the new one.
     */
    public void setContentBean(String title, String description, String icon, String videoUrl, List<String> imgList,
                               String buttonText, int materialId, int materialType, Object object) {
        content = new AdNativeContentBean(title, description, icon, videoUrl, imgList, buttonText, materialId, materialType, object);
    }
}

/*
 * Holds a native ad's display material. Nine values are fixed at construction, and three mutable
 * extras (audio time, a WeMedia map and a WeMedia click callback) can be set afterwards.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import java.util.List;
import java.util.Map;

/** The material of a native ad, with the network's own object behind it. */
public class AdNativeContentBean {
    private final String title;
    private final String description;
    private final String icon;
    private final String videoUrl;
    private final List<String> imgList;
    private final String buttonText;
    private final int materialId;
    private final int materialType;
    private final Object object;
    /**
     * Unlike the final fields above, these three can change after construction and stay 0 or null
     * until their setters run.
     */
    private int audioTime;
    private Map<String, Object> weMediaMap;
    private IWeMediaClickCallback weMediaClickCallback;

    public AdNativeContentBean(String title, String description, String icon, String videoUrl, List<String> imgList,
                               String buttonText, int materialId, int materialType, Object object) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.videoUrl = videoUrl;
        // The list reference is kept exactly as passed, so later changes the caller makes to it
        // show through getImgList.
        this.imgList = imgList;
        this.buttonText = buttonText;
        this.materialId = materialId;
        this.materialType = materialType;
        this.object = object;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getMaterialId() {
        return materialId;
    }

    public int getMaterialType() {
        return materialType;
    }

    public Object getObject() {
        return object;
    }

    /** The own-ad material (an OwnBean) behind an OWN ad. */
    public Object getOwnBean() {
        // Returns the same reference as getObject. For an ad that is not OWN, it is whatever
        // network object was stored.
        return object;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public Map<String, Object> getWeMediaMap() {
        return weMediaMap;
    }

    public void setWeMediaMap(Map<String, Object> weMediaMap) {
        this.weMediaMap = weMediaMap;
    }

    public IWeMediaClickCallback getWeMediaClickCallback() {
        return weMediaClickCallback;
    }

    public void setWeMediaClickCallback(IWeMediaClickCallback weMediaClickCallback) {
        this.weMediaClickCallback = weMediaClickCallback;
    }

    /** The app's answer to a click on a recommend (WeMedia) ad. */
    public interface IWeMediaClickCallback {
        /**
         * Passes a state code, extra data, and two runnables named next and cancel for the app to
         * run.
         */
        void actionState(int state, Map<String, String> extraData, Runnable next, Runnable cancel);

        boolean filterCallback();
    }
}

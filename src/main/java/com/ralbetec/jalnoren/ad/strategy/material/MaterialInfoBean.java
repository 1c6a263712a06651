/*
 * Carries the creative and placement fields of one ad and reports them as analytics events. The
 * getters return an empty string in place of null. sendExposure and sendClick serialize this
 * object with JsonUtil and pass the result to the SDK's analytics recorder, each under its own
 * fixed event identifier. Neither does anything when no recorder is set.
 */
package com.ralbetec.jalnoren.ad.strategy.material;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;

public class MaterialInfoBean {
    private String tit;
    private String des;
    private String logo;
    private String img;
    private String adt;
    private String aid;
    private String uid;
    private String pos;
    /**
     * Opaque identifiers passed as the event name to recordEvent. Exposure and click reports
     * differ only in which of the two is sent.
     */
    private static final String EXPOSURE = "ae4cff57-a82c-4b19-905a-510a192d306c";
    private static final String CLICK = "403d2606-2fb0-4064-bdad-42d27ffa5a86";

    /**
     * MaterialHelper passes the arguments in this order: title, description, icon, first image,
     * provider name, app id, unit id and placement id.
     */
    public MaterialInfoBean(String tit, String des, String logo, String img, String adt, String aid, String uid, String pos) {
        this.tit = tit;
        this.des = des;
        this.logo = logo;
        this.img = img;
        this.adt = adt;
        this.aid = aid;
        this.uid = uid;
        this.pos = pos;
    }

    /**
     * Like every getter here, it maps null to an empty string, so callers never receive null.
     */
    public String getAdt() {
        return adt == null ? "" : adt;
    }

    public String getAid() {
        return aid == null ? "" : aid;
    }

    public String getDes() {
        return des == null ? "" : des;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getPos() {
        return pos == null ? "" : pos;
    }

    public String getTit() {
        return tit == null ? "" : tit;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void sendExposure() {
        // The recorder is looked up on each call, so a recorder set after this bean was built is
        // still used.
        IAnalyticsEventRecorder analyticsEventRecorder = JalnoRenAd.getInstance().getAnalyticsEventRecorder();
        if (analyticsEventRecorder != null) {
            analyticsEventRecorder.recordEvent(EXPOSURE, JsonUtil.toJson(this));
        }
    }

    /**
     * Sends the same serialized payload as sendExposure; only the event identifier differs.
     */
    public void sendClick() {
        IAnalyticsEventRecorder analyticsEventRecorder = JalnoRenAd.getInstance().getAnalyticsEventRecorder();
        if (analyticsEventRecorder != null) {
            analyticsEventRecorder.recordEvent(CLICK, JsonUtil.toJson(this));
        }
    }
}

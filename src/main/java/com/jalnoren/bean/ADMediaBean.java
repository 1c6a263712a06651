/*
 * Holds one ad's fields as plain getters and setters with no checks. Every field starts null and
 * changes only through its setter, so a bean converted from a partial source keeps nulls for
 * whatever was not set. The boxed isSelfProduct and sequenceNumber must be tested for null before
 * code unboxes them.
 */
package com.jalnoren.bean;

/**
 * One ad or own-product material as the shell sees it (converted from the ad SDK's native bean).
 */
public class ADMediaBean {

    private String adID;
    private String adType;
    private String openType;
    private Boolean isSelfProduct;
    private String appKey;
    private String mediaType;
    /**
     * Null until set, which a caller can tell apart from a set value of 0.
     */
    private Integer sequenceNumber;

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public Boolean getIsSelfProduct() {
        return isSelfProduct;
    }

    public void setIsSelfProduct(Boolean isSelfProduct) {
        this.isSelfProduct = isSelfProduct;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}

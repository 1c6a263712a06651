/*
 * Mutable bean filled through setters, one per own product of a place. Strings start null and
 * cancel starts false, so a record that was never set reads as not cancelled.
 */
package com.jalnoren.bean;

/**
 * One own product shown at a WeMedia place, and the market-tips result that comes back for it.
 */
public class WeMediaData {

    private String places;
    private String appKey;
    private boolean cancel;
    private String localImagePath;
    private String jumpMarketPackageName;
    private String tag;

    public String getPlaces() {
        return places;
    }

    public void setPlaces(String places) {
        this.places = places;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getJumpMarketPackageName() {
        return jumpMarketPackageName;
    }

    public void setJumpMarketPackageName(String jumpMarketPackageName) {
        this.jumpMarketPackageName = jumpMarketPackageName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

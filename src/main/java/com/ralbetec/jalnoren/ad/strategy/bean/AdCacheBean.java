/*
 * Holds one cached ad load result: the helper that loaded it, its parameters, the native ad
 * objects, a second price, and the timestamps that decide whether it is still usable. isLoaded
 * combines a wall-clock expiry check (updateTime plus cacheTime) with the helper's own loaded
 * state, and logs the reason whenever it answers false. updateTime and cacheTime are both in
 * milliseconds and start at 0, so an entry whose times were never set reads as expired.
 */
package com.ralbetec.jalnoren.ad.strategy.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description： 广告缓存对象
 */
public class AdCacheBean {

    private float secondPrice;
    private AdParam.Base param;
    private BaseHelper baseHelper;
    /**
     * 缓存时间 单位毫秒
     */
    private long cacheTime;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 广告列表
     */
    private List<AdNativeBean> adObjectList = new ArrayList<>();


    public List<AdNativeBean> getAdObjectList() {
        return adObjectList;
    }

    public BaseHelper getBaseHelper() {
        return baseHelper;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public AdParam.Base getParam() {
        return param;
    }

    public float getSecondPrice() {
        return secondPrice;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    /**
     * Returns false when the entry has expired or has no helper, and otherwise returns
     * baseHelper.isLoaded(); placementId only tags the log lines.
     */
    public boolean isLoaded(String placementId) {
        // Expiry is strict: with updateTime 1000 and cacheTime 500 the entry expires once the
        // clock passes 1500, and at exactly 1500 it still counts as fresh.
        boolean overTime = updateTime + cacheTime < System.currentTimeMillis();
        if (overTime) {
            LogUtil.iP(placementId, "SDK", () -> {
                return "AdCacheBean isLoaded overTime is true, updateTime:" + updateTime + ",cacheTime:" + cacheTime;
            });
            return false;
        }
        boolean isLoaded = baseHelper != null ? baseHelper.isLoaded() : false;
        if (!isLoaded) {
            LogUtil.iP(placementId, "SDK", () -> {
                return "AdCacheBean isLoaded overTime is false:" + (baseHelper == null ? "baseHelper == null"
                        : ("baseHelper.isLoaded() is false, baseHelper:" + baseHelper.getClass().getSimpleName()));
            });
        }
        return isLoaded;
    }

    /**
     * Replaces the initial empty list with the given reference as is, so a null argument leaves
     * the field null.
     */
    public void setAdObjectList(List<AdNativeBean> adObjectList) {
        this.adObjectList = adObjectList;
    }

    public void setBaseHelper(BaseHelper baseHelper) {
        this.baseHelper = baseHelper;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setParam(AdParam.Base param) {
        this.param = param;
    }

    public void setSecondPrice(float secondPrice) {
        this.secondPrice = secondPrice;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    @Override
    public String toString() {
        // secondPrice and param are not part of this text.
        return "AdCacheBean{" +
                ", baseHelper=" + baseHelper +
                ", cacheTime=" + cacheTime +
                ", updateTime=" + updateTime +
                ", adObjectList=" + adObjectList +
                '}';
    }
}

package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.content.Context;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCallback;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * What the host gives the recommend SDK at init.
 */
@Getter
@Setter
public class WMRConfig {
    private transient Context context;
    private String channel;
    private int aiolosProductId;
    private int businessId;
    /** 1 Google Play, 2 overseas stores, other values the domestic stores */
    private int runEnvironment;
    private boolean disablePersonalData;
    private boolean allowToUseInstalledAppList;
    private boolean debug;
    private boolean screenVertical;
    private String headInDemoMode;
    private List<PlaceConfig> placeConfigList;
    private String defaultDataJsonFilePath;
    private String defaultDataResourcePath;
    private transient IWMRCallback callback;
    private transient IAnalyticsInterface iAnalyticsInterface;

    public void setBusinessId(long businessId) {
        this.businessId = (int) businessId;
    }

    public IAnalyticsInterface getIAnalyticsInterface() {
        return iAnalyticsInterface;
    }

    public void setIAnalyticsInterface(IAnalyticsInterface iAnalyticsInterface) {
        this.iAnalyticsInterface = iAnalyticsInterface;
    }

    public String showInfo() {
        return "channel:" + channel + ",productId:" + aiolosProductId + ",businessId:" + businessId
                + ",runEnvironment:" + runEnvironment + ",debug:" + debug + ",vertical:" + screenVertical;
    }
}

package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.Map;

import lombok.Getter;

/** The data of a recommend answer: places, app info and global settings. */
@Getter
public class ResultDataBean {
    private Map<Integer, PlacesInfoBean> placesInfoBeanMap;
    private Map<Integer, AppInfoBean> appInfoBeanMap;
    private int templateID;
    private int trafficPlatFormID;
    private String marketPackageNameData;
    private String globalConfig;
    private String marketSilentData;

    public boolean isErrorData() {
        return placesInfoBeanMap == null || placesInfoBeanMap.isEmpty();
    }
}

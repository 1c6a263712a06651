/*
 * Declares the calls of the market SDK, which is set up with a config through init and sends users
 * to an app store for a package. RecommendsBean falls back on getMarketTag when its data names no
 * store tag.
 */
package com.ralbetec.jalnoren.bbmarket.interfaces;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

import java.util.List;

public interface IBBMarketSDK {
    void init(BBMarketConfig config);

    void jumpMarket(String jumpMarketPackageName);

    void jumpMarket(JumpMarketData data);

    void jumpMarketWithDefaultMethod(String jumpMarketPackageName);

    String getMarketTag(String gameApkPackName);

    void setSupportHuaweiDownloadList(List<String> list);

    boolean isSupportHuaweiUnionDownload(String packageName);

    boolean isShowWeMediaWithInstalledRightMarket();
}

/*
 * The SDK's full contract. It covers configuring, loading place data from assets or requesting it,
 * preparing caches, and fetching items per place through a callback. Exposures and clicks are
 * reported either as JSON text or, for a click, as a served RecommendsData with its click
 * callback. The SDK also follows app foreground and background changes, updates the blacklist, and
 * shuts down through exit with a listener.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

import java.util.List;

/**
 * The recommend SDK's API, served by WMRCoreImpl and forwarded to it by WMRCoreManager.
 */
public interface IWMRCore {
    void init(WMRConfig config);

    void loadResourceInfoFromAssets(PlaceConfig placeConfig);

    void setRequestPlacesInfo(List<Integer> placeIdList);

    void prepareCacheData(List<Integer> placeIds);

    void getData(PlaceConfig placeConfig, IGetDataCallback iGetDataCallback);

    void intoBackground();

    void fromBackground();

    void exposureApp(String recommendsBeanJsonData);

    void clickApp(String recommendsBeanJsonData);

    void clickApp(RecommendsData recommendsData, IClickActionCallback iClickActionCallback);

    void updateBlackList(RecommendsBean recommendsBean);

    void exit(IWMRExitListener iExitListener);

    WMRConfig getConfig();

    String getSDKVersion();
}

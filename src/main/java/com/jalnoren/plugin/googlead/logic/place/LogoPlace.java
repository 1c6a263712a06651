/*
 * Configures the home screen logo placement with place id 10002 and default data under
 * "en/home_re". It also adds exposure reporting limited to the apps currently shown.
 */
package com.jalnoren.plugin.googlead.logic.place;

import com.jalnoren.bean.WeMediaData;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：首屏9图标
 * 首屏logo
 */
public class LogoPlace extends PlaceBase {

    public LogoPlace() {
        placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("9Logo");
        placeConfig.setPlaceId(10002);
        placeConfig.setProcessNumber(24);
        placeConfig.setAdvancePlace(true);
        Map<String, String> map = new HashMap<>();
        map.put("utm_source", "首屏9图标");

        placeConfig.setUtmData(map);
        placeConfig.setDefaultDataPath("en/home_re");
    }

    /**
     * Calls onShow for each loaded recommendation whose package key equals an app key in the list.
     * For example, with three loaded items and a list holding the keys of two of them, exactly two
     * onShow calls are made. A key that appears twice in the list causes two calls for the same
     * item.
     */
    public void exposeMatchedApps(List<WeMediaData> appKeys) {
        if (WMRCollectionUtil.isEmpty(this.recommendsList)) {
            return;
        }
        for (RecommendsData data : this.recommendsList) {
            for (WeMediaData appKey : appKeys) {
                if (appKey.getAppKey().equals(data.getRecommendsBean().getPackageNameKey())) {
                    data.getIRecommendsAppCallback().onShow(data.getRecommendsBean());
                }
            }
        }
    }
}

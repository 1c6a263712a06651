/*
 * Configures the bottom-left widget placement with place id 10001, which
 * WeMediaManager.handleMediaData routes back to this class, and default data under
 * "en/welcome_re". All loading and click handling come from PlaceBase.
 */
package com.jalnoren.plugin.googlead.logic.place;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 左下角挂件位
 */
public class BottomLeftPlace extends PlaceBase {
    public BottomLeftPlace() {
        placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("左下角");
        placeConfig.setPlaceId(10001);
        placeConfig.setProcessNumber(5);
        placeConfig.setDefaultDataPath("en/welcome_re");
        Map<String, String> map = new HashMap<>();
        map.put("utm_source", "左下角");
        placeConfig.setUtmData(map);
    }
}

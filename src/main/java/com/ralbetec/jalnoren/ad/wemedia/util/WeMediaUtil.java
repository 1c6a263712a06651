/*
 * Copies WeMediaAdParam fields into new PlaceConfig objects: the place id and image type as they
 * are, and the count as the process number.
 */
package com.ralbetec.jalnoren.ad.wemedia.util;

import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

import java.util.ArrayList;
import java.util.List;

/** The ad SDK's recommend places as the recommend SDK takes them. */
public class WeMediaUtil {

    public static PlaceConfig convertConfig(WeMediaAdParam param) {
        PlaceConfig config = new PlaceConfig();
        config.setPlaceId(param.getPlaceId());
        config.setProcessNumber(param.getCount());
        config.setImageType(param.getImageType());
        return config;
    }

    public static List<PlaceConfig> convertConfigList(List<WeMediaAdParam> params) {
        List<PlaceConfig> configs = new ArrayList<>();
        // A null list gives an empty list, never null; otherwise there is one config per param, in
        // the same order.
        if (params != null) {
            for (WeMediaAdParam param : params) {
                configs.add(convertConfig(param));
            }
        }
        return configs;
    }
}

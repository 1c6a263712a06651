/*
 * Keeps, per place id, the list of asset file entries found under each place's default-data
 * folder, and answers whether an image URL refers to one of them. addAssetsResource fills a
 * place's entry only once; containsInAssets then checks the URL by substring against that place's
 * list. The map and loaded flag are static, so all callers share them.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata.util;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultDataAssets {


    /**
     * 配置的assets资源
     */
    public static Map<Integer, List<String>> assetsByPlaceId = new HashMap<>();

    /**
     * 是否填充了assets
     */
    public static boolean assetsLoaded;

    /**
     * 添加推荐位配置的assets资源
     */
    public static void addAssetsResource(PlaceConfig config) {
        if (config == null) {
            return;
        }
        // The field is public and can be reassigned, so a null map is replaced before use.
        if (assetsByPlaceId == null) {
            assetsByPlaceId = new HashMap<>();
        }
        // 已经加过了，不用重复加
        if (assetsByPlaceId.containsKey(config.getPlaceId())) {
            return;
        }
        // The folder is the assets path, a slash, then the place's defaultDataPath; for assets
        // path a and data path b it reads a/b.
        assetsByPlaceId.put(config.getPlaceId(), WMRFileUtil
                .assetsFileInfo(BBModuleManager.getContext().getApplicationContext()
                        , DefaultDataImpl.getInstance().getAssetsPath() + "/"
                                + config.getDefaultDataPath()));
        WMRLog.t("WMR_默认图", "addAssetsResource:" + config.getPlaceId());
        // Set after the first place is added and never cleared here.
        assetsLoaded = true;
    }

    public static boolean containsInAssets(int placeId, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        List<String> defaultDataConfigPath;
        // A null or empty map is treated the same as a place with no entry.
        if (WMRCollectionUtil.isEmpty(assetsByPlaceId)) {
            defaultDataConfigPath = null;
        } else {
            defaultDataConfigPath = assetsByPlaceId.get(placeId);
        }
        // 没有配置assets相关资源
        if (WMRCollectionUtil.isEmpty(defaultDataConfigPath)) {
            return false;
        }
        for (String str : defaultDataConfigPath) {
            // Matching is by substring: with entry x.png, an imgUrl such as p/x.png?v=1 counts as
            // contained, and the first matching entry ends the search.
            if (imgUrl.contains(str)) {
                return true;
            }
        }
        return false;
    }
}

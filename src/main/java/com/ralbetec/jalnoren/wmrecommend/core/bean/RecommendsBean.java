package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketJumpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * One recommended app of a place, as the recommend server (or the default data) sends it, plus
 * the local paths and state the SDK adds.
 */
@Getter
@Setter
public class RecommendsBean {
    private String identifier;
    private int appID;
    private String appName;
    private String packageNameKey;
    private String jumpMarketPackageName;
    private String marketTag;
    private boolean supportSilentDownload;
    private int places;
    private String pageInfo;
    private String pageCode;
    private int trafficGroupID;
    private int abGroupNo;
    private int isContrast;
    private int tag;
    private int recommendID;
    private int algorithmID;
    private int materialID;
    private int imageType;
    private String areaCode;
    private int clickState;
    private boolean defaultData;
    private int isPush;
    /** times the item may be shown before the blacklist holds it back */
    private int showNum;
    private long updateTime;
    private String extendedData;
    private String imageUrl;
    /** image type → image url, for places that show several image types */
    private Map<Integer, String> imageUrlMap;
    private Map<String, String> utm;
    private RecommendsApkData recommendsApkData;
    private String localImagePath;
    private Map<Integer, String> localImagePathMap;
    private String localSoundPath;
    private int soundDuration;
    /** set by checkIsJumpMarket: the click opens a store instead of downloading the APK */
    private boolean jumpMarket;

    @Getter
    @Setter
    public static class RecommendsApkData {
        private String downloadUrl;
    }

    public String getIdentifier() {
        return TextUtils.isEmpty(identifier) ? appID + "_" + materialID : identifier;
    }

    public String getStatsKey() {
        return getIdentifier() + "_" + imageType;
    }

    public String getCurJumpMarketPackageName() {
        return TextUtils.isEmpty(jumpMarketPackageName) ? packageNameKey : jumpMarketPackageName;
    }

    /**
     * The store tag the market SDK picks for this app on this device, when the data names none.
     */
    public String getMarketTag() {
        if (TextUtils.isEmpty(marketTag)) {
            return BBMarketSDKManager.get().getMarketTag(getCurJumpMarketPackageName());
        }
        return marketTag;
    }

    public Map<String, String> getUTMDataFromRecommend() {
        return utm;
    }

    public boolean isPushApp() {
        return isPush == 1;
    }

    public boolean isCurApp() {
        return TextUtils.equals(packageNameKey, BBModuleManager.getContext().getPackageName());
    }

    /**
     * Wrong data has no package; operational data also needs the image url of each image type the
     * place shows (default data brings its images from assets).
     */
    public boolean isErrorData(boolean isDefault, List<Integer> imageTypeList) {
        if (TextUtils.isEmpty(packageNameKey)) {
            return true;
        }
        if (isDefault) {
            return false;
        }
        if (WMRCollectionUtil.isEmpty(imageTypeList) || imageTypeList.size() < 2) {
            return TextUtils.isEmpty(getDownloadResourceUrl());
        }
        for (Integer type : imageTypeList) {
            if (WMRCollectionUtil.isEmpty(imageUrlMap) || TextUtils.isEmpty(imageUrlMap.get(type))) {
                return true;
            }
        }
        return false;
    }

    public String getDownloadResourceUrl() {
        if (TextUtils.isEmpty(imageUrl) && !WMRCollectionUtil.isEmpty(imageUrlMap)) {
            return imageUrlMap.get(imageType);
        }
        return imageUrl;
    }

    public Map<Integer, String> getDownloadResourceUrlMap() {
        return imageUrlMap;
    }

    public String getResourcePath(String dir) {
        return dir + WMRStringUtil.getFileName(getDownloadResourceUrl());
    }

    public Map<Integer, String> getResourcePathForMultiImageType(String dir) {
        Map<Integer, String> map = new HashMap<>();
        if (imageUrlMap != null) {
            for (Map.Entry<Integer, String> entry : imageUrlMap.entrySet()) {
                map.put(entry.getKey(), dir + entry.getKey() + "_" + WMRStringUtil.getFileName(entry.getValue()));
            }
        }
        return map;
    }

    public String getAudioResourcePath(String dir, String url) {
        return dir + "audio/" + WMRStringUtil.getFileName(url);
    }

    public String getLocalImagePath() {
        if (TextUtils.isEmpty(localImagePath) && !WMRCollectionUtil.isEmpty(localImagePathMap)) {
            String path = localImagePathMap.get(imageType);
            return path != null ? path : localImagePathMap.values().iterator().next();
        }
        return localImagePath;
    }

    /**
     * The bean as shown at a place: its place id is that of the answer it came in.
     */
    public RecommendsBean getFinalData(int placeId, PlacesInfoBean placesInfoBean, Map<Integer, AppInfoBean> appInfoMap) {
        places = placeId;
        return this;
    }

    /**
     * A click opens a store when the app has no APK to download or downloads are switched off.
     */
    public void checkIsJumpMarket() {
        jumpMarket = recommendsApkData == null || TextUtils.isEmpty(recommendsApkData.getDownloadUrl())
                || MarketJumpConfig.getInstance().disableDownload == 1;
    }
}

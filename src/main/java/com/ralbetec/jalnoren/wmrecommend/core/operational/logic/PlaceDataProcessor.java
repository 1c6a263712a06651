/*
 * Tracks one recommendation request that covers several places and turns its result into a
 * recommendation list for each place. A result comes either from the network through the request
 * callback or from the preferences cache through loadFromCache, and both paths end in
 * handleResult. handleResult registers this processor in OperationalManager for every matched
 * place and pushes UI settings, button images and audio data into PlaceConfigManager, downloading
 * files not yet on disk. It then passes each place's list to that place's filter, and
 * processCallback fires after every filter has reported end.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.AppInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlacesInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsUIData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.ButtonDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceConfigManager;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadHelper;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalManager;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
* @Desc 储存请求状态以及回调, 因为需要请求多个位置，处理的时候只返回相对应的位置ID，所以需要有一个逻辑控制更新位置
*/
public class PlaceDataProcessor {

    /**
     * Latest good result kept in memory; while it is set, loadFromCache uses it instead of reading
     * the preferences file.
     */
    public ResultDataBean resultData;

    // 缓存的位置信息
    public List<PlaceConfig> placeConfigs;

    /**
     * App info from the current result, passed to each recommendation when its final data is
     * built.
     */
    public Map<Integer, AppInfoBean> appInfoMap;

    // 请求数据回调
    public IProcessData processCallback;

    // 是否请求中
    public boolean requesting;

    // 剩余的位置数
    public int remainingPlaces;

    /**
     * Falls back to stored data, checking memory first and then the JSON that CacheResultTask
     * wrote under this processor's preferences name. If neither gives a result, the request is
     * finished here, so the caller still gets end() and the callback is released.
     */
    public final void loadFromCache() {
        // 缓存（内存和硬盘）加载数据
        if (resultData == null) {
            String string = SPUtil.getString(
                BBModuleManager.getContext(),
                getSpName(),
                "REQUEST_DATA", "");
            resultData = WMRGsonUtil.getGson().fromJson(string, ResultDataBean.class);
        }

        // 缓存加载到数据，去处理数据，拿不到加载完成回调
        if (null != resultData) {
            handleResult(resultData);
        } else {
            // With no data at all, the request is marked finished and the callback is nulled so it
            // cannot be called again.
            requesting = false;
            if (processCallback != null) {
                processCallback.end();
                processCallback = null;
            }
        }
    }

    /**
     * 处理数据
     */
    public final void handleResult(ResultDataBean data) {
        // 重新组装数据
        Map<Integer, PlacesInfoBean> placeMap = data.getPlacesInfoBeanMap();
        appInfoMap = data.getAppInfoBeanMap();

        // Maps each place id to its processed recommendations; only places found in both the
        // result and placeConfigs get an entry.
        Map<Integer, List<RecommendsBean>> placeList = new HashMap<>();

        // 缓存的位置列表，加载相应数据
        for (Map.Entry<Integer, PlacesInfoBean> integerPlacesInfoBeanEntry : placeMap.entrySet()) {
            // Nested match: each result place is compared with every configured place, so the
            // block below runs once for each matching pair, and null configs are skipped.
            for (PlaceConfig placeConfig : placeConfigs) {
                if (placeConfig == null) {
                    continue;
                }
                // 位置id相对应，取得相应的placeInfo
                if (placeConfig.getPlaceId() == integerPlacesInfoBeanEntry.getKey()) {
                    OperationalManager operationalManager = OperationalManager.instance;
                    if (operationalManager.requestStates == null) {
                        operationalManager.requestStates = new HashMap<>();
                    }
                    // Maps the place id to this processor, creating the map on first use; a later
                    // processor for the same id replaces this one.
                    operationalManager.requestStates.put(placeConfig.getPlaceId(), PlaceDataProcessor.this);

                    //更新一下位置配置
                    PlaceConfigManager uiConfigManager = PlaceConfigManager.getInstance();
                    int uiPlaceId = integerPlacesInfoBeanEntry.getKey();
                    String ui = integerPlacesInfoBeanEntry.getValue().getUi();
                    // UI settings are applied only to places already registered in
                    // PlaceConfigManager; other places go straight on to the extended data.
                    if (!WMRCollectionUtil.isEmpty(uiConfigManager.placeConfigs)
                            && uiConfigManager.placeConfigs.get(uiPlaceId) != null) {
                        HashMap<String, String> uiData = new HashMap<>();
                        // uiData stays empty when there is no ui JSON or no button image, and the
                        // UI callback below still receives that empty map.
                        if (!TextUtils.isEmpty(ui)) {
                            RecommendsUIData recommendsUIData = WMRGsonUtil.getGson().fromJson(ui, RecommendsUIData.class);
                            if (recommendsUIData != null) {
                                uiConfigManager.placeConfigs.get(uiPlaceId).setSingle(recommendsUIData.getIsSingle());
                                WMRLog.i("WMR_源数据", "place:" + uiPlaceId + ",IsSingle:" + recommendsUIData.getIsSingle());
                                // A single layout forces the place's process number to 1;
                                // otherwise the existing number is left unchanged.
                                if (recommendsUIData.getIsSingle()) {
                                    uiConfigManager.placeConfigs.get(uiPlaceId).setProcessNumber(1);
                                }
                                String downloadButton = recommendsUIData.getDownloadButton();
                                if (!TextUtils.isEmpty(downloadButton)) {
                                    // The button path is built from the module file path, the
                                    // place id, /btn/ and the URL's file name, so place 7 gives
                                    // <filePath>7/btn/<name>.
                                    String btnPath = OperationalImpl.getInstance().getFilePath() + uiPlaceId + "/btn/"
                                            + WMRStringUtil.getFileName(downloadButton);
                                    WMRLog.i("WMR_位置相关信息", "存在按钮图片逻辑 place:" + uiPlaceId);
                                    WMRLog.i("WMR_位置相关信息", "filePath:" + btnPath);
                                    WMRLog.i("WMR_位置相关信息", "downloadUrl:" + downloadButton);
                                    // The path goes into uiData whether the image is already on
                                    // disk or is about to be downloaded.
                                    uiData.put("btnPath", btnPath);
                                    // An image already on disk is reused, and only a missing one
                                    // is downloaded.
                                    if (WMRFileUtil.checkFile(btnPath)) {
                                        WMRLog.i("WMR_位置相关信息", "图片已存在，place:" + uiPlaceId);
                                    } else {
                                        DownloadHelper.INSTANCE.download(downloadButton, btnPath,
                                                new ButtonDownloadCallback(uiConfigManager));
                                    }
                                }
                            }
                        }
                        if (uiConfigManager.placeConfigs.get(uiPlaceId).getIPlaceUiCallback() != null) {
                            uiConfigManager.placeConfigs.get(uiPlaceId).getIPlaceUiCallback().updateUiData(uiData);
                            WMRLog.i("WMR_位置相关信息", "更新UIData place:" + uiPlaceId);
                        } else {
                            WMRLog.i("WMR_位置相关信息", "无UIData回调 place:" + uiPlaceId);
                        }
                    }

                    // 扩展数据（音频）
                    PlaceConfigManager extendedConfigManager = PlaceConfigManager.getInstance();
                    int extendedPlaceId = integerPlacesInfoBeanEntry.getKey();
                    String extendedData = integerPlacesInfoBeanEntry.getValue().getExtendedData();
                    if (!TextUtils.isEmpty(extendedData)) {
                        WMRLog.i("WMR_位置相关信息", "setExtendedData place:" + extendedPlaceId);
                        WMRLog.i("WMR_位置相关信息", "setExtendedData extendData:" + extendedData);
                        RecommendsExtendedData recommendsExtendedData = WMRGsonUtil.fromJson(extendedData, RecommendsExtendedData.class);
                        // Extended data flagged as an error is ignored, and any earlier entry for
                        // this place in extendedDataMap stays as it was.
                        if (recommendsExtendedData != null && !recommendsExtendedData.isErrorData()) {
                            String audioUrl = recommendsExtendedData.getAudioUrl();
                            // Built the same way as the button path but under /audio/. The local
                            // path is set on the data before it is stored, so readers of
                            // extendedDataMap get the target file.
                            String audioPath = OperationalImpl.getInstance().getFilePath() + extendedPlaceId + "/audio/"
                                    + WMRStringUtil.getFileName(audioUrl);
                            WMRLog.i("WMR_位置相关信息", "存在音频逻辑 place:" + extendedPlaceId);
                            WMRLog.i("WMR_位置相关信息", "filePath:" + audioPath);
                            WMRLog.i("WMR_位置相关信息", "downloadUrl:" + audioUrl);
                            recommendsExtendedData.setLocalAudioPath(audioPath);
                            if (extendedConfigManager.extendedDataMap == null) {
                                extendedConfigManager.extendedDataMap = new ConcurrentHashMap<>();
                            }
                            extendedConfigManager.extendedDataMap.put(extendedPlaceId, recommendsExtendedData);
                            if (WMRFileUtil.checkFile(audioPath)) {
                                WMRLog.i("WMR_位置相关信息", "音频已存在，place:" + extendedPlaceId);
                            } else {
                                DownloadHelper.INSTANCE.download(audioUrl, audioPath,
                                        new AudioDownloadCallback(extendedConfigManager));
                            }
                        }
                    }

                    List<RecommendsBean> recommendsData = integerPlacesInfoBeanEntry.getValue().getRecommends();
                    List<RecommendsBean> operationalData = new ArrayList<>();
                    int placeId = integerPlacesInfoBeanEntry.getKey();
                    PlacesInfoBean placesInfoBean = integerPlacesInfoBeanEntry.getValue();
                    // Each non-null recommendation is rebuilt with getFinalData from its place id,
                    // its place info and appInfoMap; a null or empty list gives an empty
                    // operationalData.
                    if (!WMRCollectionUtil.isEmpty(recommendsData)) {
                        for (RecommendsBean recommendsBean : recommendsData) {
                            if (recommendsBean == null) continue;
                            operationalData.add(recommendsBean.getFinalData(placeId, placesInfoBean,appInfoMap));
                        }
                    }
                    // A matched place always gets an entry, even when its list is empty.
                    placeList.put(integerPlacesInfoBeanEntry.getKey(), operationalData);
                }
            }
        }
        // In debug config, each place's final list is logged as JSON.
        if (WMRCoreManager.getInstance().getConfig().isDebug()) {
            for (Map.Entry<Integer, List<RecommendsBean>> entry : placeList.entrySet()) {
                WMRLog.i(getLogTag(), "place:"+entry.getKey());
                WMRLog.i(getLogTag(), "data:"+WMRGsonUtil.getGson().toJson(entry.getValue()));
            }
        }

        // Set before the loop so that any end() that arrives while the loop is still running
        // counts down from the full number. With three places, the count goes 3, 2, 1, 0, and the
        // callback fires on the third end().
        remainingPlaces = placeConfigs.size();
        for (PlaceConfig placeConfig : placeConfigs) {
            // Every configured place is filtered, including places missing from the result, which
            // get null from placeList.
            OperationalManager.instance.getOperationalCommonBo(placeConfig).filterRecommends(placeList.get(placeConfig.getPlaceId()), new IProcessData() {
                @Override
                public void end() {
                    remainingPlaces--;
                    // The null guard, together with nulling the callback, makes any end() after
                    // the count reaches zero do nothing more.
                    if (remainingPlaces <= 0) {
                        if (processCallback != null) {
                            processCallback.end();
                            processCallback = null;
                            requesting = false;
                        }
                    }
                }
            });
        }
    }

    /**
     * The preferences name comes from the first configured place, so placeConfigs must hold at
     * least one entry; a first place id of 12 gives babybuswmrsdk_12. The cache write,
     * loadFromCache and the clear on a null response all use this name.
     */
    public final String getSpName() {
        return "babybuswmrsdk_" + placeConfigs.get(0).getPlaceId();
    }

    /**
     * The log tag is likewise built from the first configured place id.
     */
    public final String getLogTag() {
        return "WMR_在线数据_请求处理逻辑_" + placeConfigs.get(0).getPlaceId();
    }
}

/*
 * Filters a place's recommendation list, picks the beans to download, caches that choice, then
 * downloads each bean's files one at a time through chained callbacks. filterRecommends drops
 * invalid, own-app and installed entries (push apps stay), applies either the A/B-test shown list
 * or the place blacklist, and hands the rest to prepareDownloadList. That method rebuilds the
 * shared downloadList and calls startDownload, which handles the head bean (audio first, then
 * images), removes it and calls itself again. filterPending blocks overlapping runs until the
 * chain finds downloadList empty and resetFilterState fires the stored processCallback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.abtest.ABTestManager;
import com.ralbetec.jalnoren.wmrecommend.core.bean.AppInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppsManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceConfigManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceDataLoader;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceRequestState;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.DataCache;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalManager;
import com.ralbetec.jalnoren.wmrecommend.core.operational.PreparedDataSaver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * 模块下数据进行处理的操作基类
 */
public abstract class BaseRecommendProcessor extends com.ralbetec.jalnoren.wmrecommend.core.bo.BaseBusinessObject{
    /** 当前资源文件所存放的目录*/
    public String resourceDir;
    /** 当前进行处理的位置*/
    public int placeId;
    /** 当前模块的配置*/
    public PlaceConfig placeConfig;
    /** 当前是否正在处理数据，为true时不再处理新的数据*/
    public boolean filterPending;
    /** 每个模块的日志tag*/
    public String logTag;
    /** 处理完模块数据后，抽象出来的回调接口*/
    public IProcessData processCallback;
    /** 处理完成后的模块数据列表，需要保存到本地*/
    public List<RecommendsBean> downloadList;
    /** 模块下最大允许的下载个数*/
    public int maxDownloadCount;
    /** 是否多图模式，若是则需要多下载一步*/
    public boolean multiImageMode;
    /** 图片类型集合*/
    public List<Integer> imageTypeList;
    /** 记录下第一次过滤的数据*/
    public List<RecommendsBean> firstFilterList;

    /**
     * 统一的数据下载入口
     */
    public void startDownload() {
        // An empty list is the exit of the download chain: it clears filterPending and fires the
        // stored callback, once per filter run.
        if (WMRCollectionUtil.isEmpty(downloadList)) {
            WMRLog.i(getLogTag(), "无数据进行下载");
            resetFilterState();
            return;
        }

        // Only the head is handled per pass; it leaves downloadList only after its downloads
        // succeed or fail, so the next pass sees the next bean.
        final RecommendsBean first = downloadList.get(0);
        WMRLog.i(getLogTag(), "有数据要下载,bean = " + WMRGsonUtil.getGson().toJson(first));
        if (first != null) {
            // 音频下载完成后的回调
            final IProcessData audioDownloadCallback = new IProcessData() {
                @Override
                public void end() {
                    // Runs after the audio step whatever its outcome, because every audio path
                    // ends by calling end().
                    if (multiImageMode) {
                        // A fresh copy of the configured types for each bean, because
                        // downloadImages removes entries as it goes and must not shrink the
                        // config's own list.
                        imageTypeList = new ArrayList<>(PlaceConfigManager.getInstance().getPlaceConfig(placeId).getImageTypeList());
                        downloadImages(first);
                    } else {
                        // Single-image mode: an existing file counts as done, so the head is
                        // dropped and the next bean starts without a network call; otherwise
                        // ProcessorDownloadCallback drops the head on success and on failure
                        // alike.
                        if (WMRFileUtil.checkFile(first.getResourcePath(resourceDir))) {
                            WMRLog.i(getLogTag(), "图片存在");
                            removeFirstDownloadItem();
                            startDownload();
                        } else {
                            // 下载图片
                            DownloadImpl.getInstance().download(first, first.getDownloadResourceUrl(), first.getResourcePath(resourceDir), new ProcessorDownloadCallback(BaseRecommendProcessor.this));
                        }
                    }
                }
            };

            // 音频模式为1时优先使用推荐数据下的音频
            boolean preferRecommendAudio = false;
            PlaceConfigManager configManager = PlaceConfigManager.getInstance();
            // Any exception while reading the mode, such as a missing config for placeId, leaves
            // preferRecommendAudio false, so audio is skipped instead of stopping the chain.
            try {
                if (!WMRCollectionUtil.isEmpty(configManager.placeConfigs) && configManager.placeConfigs.get(placeId).getAudioMode() == 1) {
                    preferRecommendAudio = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (preferRecommendAudio) {
                // Audio source order: the bean's own extended data first; when it is empty,
                // unparsable or flagged as error, processAudioInfo falls back to place-level and
                // then AppInfo data.
                if (TextUtils.isEmpty(first.getExtendedData())) {
                    WMRLog.i(getLogTag(), "无拓展数据");
                    processAudioInfo(first, audioDownloadCallback);
                } else {
                    RecommendsExtendedData extendedData = WMRGsonUtil.fromJson(first.getExtendedData(), RecommendsExtendedData.class);
                    if (extendedData == null || extendedData.isErrorData()) {
                        WMRLog.i(getLogTag(), "推荐数据下音频信息异常");
                        processAudioInfo(first, audioDownloadCallback);
                    } else {
                        WMRLog.i(getLogTag(), "从推荐数据处理音频下载逻辑");
                        downloadAudio(first, extendedData, audioDownloadCallback);
                    }
                }
            } else {
                WMRLog.i(getLogTag(), "音频模式：非优先使用推荐数据，不继续接下里的逻辑");
                // With any audio mode other than 1, the audio step is skipped and the image step
                // starts at once.
                audioDownloadCallback.end();
            }
        }
    }

    public void downloadImages(final RecommendsBean bean) {
        Map<Integer, String> downloadResourceUrlMap = bean.getDownloadResourceUrlMap();
        // imageTypeList is a queue consumed from the front; once it is empty every type for this
        // bean has been tried, so the bean leaves downloadList and the next one starts. Example:
        // types [1, 2] with type 1 on disk and type 2 failing take three calls before moving on.
        if (WMRCollectionUtil.isEmpty(imageTypeList)) {
            removeFirstDownloadItem();
            // 下载完成后需要调用，开始下载下一条数据
            startDownload();
        } else {
            // URL and local path are looked up with the same type key; the path map was filled by
            // prepareDownloadList in multi-image mode.
            Integer imageType = imageTypeList.get(0);
            String downloadUrl = downloadResourceUrlMap.get(imageType);
            String imagePath = (String) bean.getLocalImagePathMap().get(imageType);
            if (WMRFileUtil.checkFile(imagePath)) {
                WMRLog.i(getLogTag(), "图片存在");
                imageTypeList.remove(0);
                downloadImages(bean);
            } else {
                DownloadImpl.getInstance().download(bean, downloadUrl, imagePath, new IDownloadCallback() {
                    @Override
                    public void fail(RecommendsBean bean, String errorCode, String errorMsg) {
                        WMRLog.i(getLogTag(), "download fail:" + WMRGsonUtil.getGson().toJson(bean));
                        WMRLog.i(getLogTag(), "download fail errorMsg:" + errorMsg);
                        WMRLog.i(getLogTag(), "download fail errorCode:" + errorCode);
                        // 下载失败，不执行移除方法，只移除集合中第一条数据
                        if (!WMRCollectionUtil.isEmpty(imageTypeList)) {
                            imageTypeList.remove(0);
                            downloadImages(bean);
                        }
                    }

                    @Override
                    public void start(RecommendsBean bean) {
                        WMRLog.i(getLogTag(), "download start:" + WMRGsonUtil.getGson().toJson(bean));
                    }

                    @Override
                    public void success(RecommendsBean bean) {
                        WMRLog.i(getLogTag(), "download success:" + WMRGsonUtil.getGson().toJson(bean));
                        // 继续下载下一种类型的图片
                        if (!WMRCollectionUtil.isEmpty(imageTypeList)) {
                            imageTypeList.remove(0);
                            downloadImages(bean);
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取音频信息
     * @param bean 当前执行显示的扇面数据
     */
    public final void processAudioInfo(final RecommendsBean bean, final IProcessData downloadCallback) {
        // 直接获取位置信息下拓展数据处理后的结果数据
        if (PlaceConfigManager.getInstance().getExtendedData(placeId) != null && !PlaceConfigManager.getInstance().getExtendedData(placeId).isErrorData()) {
            WMRLog.i(getLogTag(), "音频信息 使用位置下的");
            // Valid place-level extended data ends the audio step without calling downloadAudio,
            // so the bean's sound path and duration are not set on this path.
            downloadCallback.end();
            return;
        }
        // 去AppInfo下找音频信息
        WMRLog.i(getLogTag(), "音频信息 去AppInfo下找");
        // Fallback: the place's PlaceDataProcessor in OperationalManager.requestStates holds
        // appInfoMap keyed by app ID; each missing link below ends the audio step, so images still
        // download.
        Map<Integer, PlaceDataProcessor> processorMap = OperationalManager.instance.requestStates;
        PlaceDataProcessor processor = null;
        if (processorMap != null && !processorMap.isEmpty()) {
            processor = processorMap.get(placeId);
        }
        if (processor == null) {
            WMRLog.i(getLogTag(), "音频信息 未找到1");
            downloadCallback.end();
            return;
        }

        Map<Integer, AppInfoBean> appInfoBeanMap = processor.appInfoMap;
        if (WMRCollectionUtil.isEmpty(appInfoBeanMap)) {
            WMRLog.i(getLogTag(), "音频信息 未找到2");
            downloadCallback.end();
            return;
        }

        if (!appInfoBeanMap.containsKey(bean.getAppID())) {
            WMRLog.i(getLogTag(), "音频信息 未找到2");
            downloadCallback.end();
            return;
        }

        AppInfoBean appInfoBean = appInfoBeanMap.get(bean.getAppID());
        String extendedDataString = appInfoBean.getExtendedData();
        if (TextUtils.isEmpty(extendedDataString)) {
            WMRLog.i(getLogTag(), "音频信息 为空");
            downloadCallback.end();
            return;
        }
        // Parsing can give null or error-flagged data; either ends the step, while valid data goes
        // on to downloadAudio.
        RecommendsExtendedData extendedData = WMRGsonUtil.fromJson(extendedDataString, RecommendsExtendedData.class);
        if (extendedData == null || extendedData.isErrorData()) {
            WMRLog.i(getLogTag(), "音频信息 AppInfo也未找到");
            downloadCallback.end();
            return;
        }
        downloadAudio(bean, extendedData, downloadCallback);
    }



    /**
     * 过滤模块下的数据
     * @param list 当前模块属性下的数据
     * @param callback 过滤完成后的回调
     */
    public void filterRecommends(List<RecommendsBean> list, IProcessData callback) {
        // Early returns report straight to this caller, leaving the callback of a running call in
        // place.
        if (WMRCollectionUtil.isEmpty(list)) {
            WMRLog.i(getLogTag(), "当前数据为空");

            if (callback != null) {
                callback.end();
            }
            return;
        }

        WMRLog.i(getLogTag(), "canNotProcessList:" + filterPending);
        // A call made while a run is pending is answered at once instead of queued, so its list is
        // not processed.
        if (filterPending) {
            if (callback != null) {
                callback.end();
            }
            return;
        }
        // Set before filtering and cleared only by resetFilterState, which runs when
        // prepareDownloadList gets an empty list or the download chain finds downloadList empty.
        filterPending = true;
        processCallback = callback;

        WMRLog.i(getLogTag(), "【过滤数据】");
        List<RecommendsBean> newList = new ArrayList<>();
        for (RecommendsBean bean : list) {
            if (bean == null) {
                continue;
            }

            // Validity is judged against this place's configured image types.
            if (bean.isErrorData(false, placeConfig.getImageTypeList())) {
                WMRLog.e(getLogTag(), "error bean:" + WMRGsonUtil.getGson().toJson(bean));
                continue;
            }

            // 若不是当前app 且 不是安装状态
            if (bean.isCurApp()) {
                continue;
            }
            // Push apps are kept even when installed; other apps are kept only when
            // InstalledAppsManager does not report them as installed.
            if (bean.isPushApp()) {
                WMRLog.e(getLogTag(), "是强推产品:" + bean.getPackageNameKey());
                WMRLog.i(getLogTag(), "add：" + bean.getPackageNameKey());
                newList.add(bean);
            } else {
                if (InstalledAppsManager.getInstance().isInstalled(bean.getPackageNameKey())) {
                  // 已安装，跳过
                } else {
                    WMRLog.i(getLogTag(), "add：" + bean.getPackageNameKey());
                    newList.add(bean);
                }
            }
        }
        WMRLog.i(getLogTag(), "第一层过滤后:" + WMRGsonUtil.getGson().toJson(newList));
        WMRLog.i(getLogTag(), "第一层过滤后 size:" + newList.size());

        // Captured on the first call only; later calls leave it as is while it is non-null.
        if (firstFilterList == null) {
            firstFilterList = new ArrayList<>();
            firstFilterList.addAll(newList);
        }
        // With A/B testing on for the place, the shown list is used instead of the blacklist; with
        // it off, only the blacklist applies.
        if (ABTestManager.getInstance().isEnabled(placeId)) {
            ABTestManager abTestManager = ABTestManager.getInstance();
            if (WMRCollectionUtil.isEmpty(newList)) {
                WMRLog.i("WMR_AB测", "processCacheBlackList newList.isEmpty");
            } else if (!WMRCollectionUtil.isEmpty(abTestManager.curShowList)) {
                WMRLog.i("WMR_AB测", "当前黑名单:" + WMRGsonUtil.getGson().toJson(newList));
                // 剔除已经展示过的数据
                for (RecommendsBean shownBean : abTestManager.curShowList) {
                    Iterator<RecommendsBean> iterator = newList.iterator();
                    while (iterator.hasNext()) {
                        if (TextUtils.equals(iterator.next().getIdentifier(), shownBean.getIdentifier())) {
                            iterator.remove();
                        }
                    }
                }
                // When every candidate has been shown, the round restarts: the state for place
                // 10001 is set to 0, the shown list cleared and fresh place data requested, while
                // this call goes on with an empty list, which only resets the filter state.
                if (newList.isEmpty()) {
                    WMRLog.i("WMR_AB测", "已经都展示完毕");
                    PlaceDataLoader placeDataLoader = PlaceDataLoader.instance;
                    if (!WMRCollectionUtil.isEmpty(placeDataLoader.placeStates)) {
                        PlaceRequestState placeRequestState = placeDataLoader.placeStates.get(10001);
                        WMRLog.i("WMR_AB测", "restRequestState 重置状态");
                        placeRequestState.state = 0;
                    }
                    List<RecommendsBean> curShowList = abTestManager.curShowList;
                    if (curShowList != null) {
                        curShowList.clear();
                        WMRLog.i("WMR_AB测", "清空展示的数据 curShowList.clear()");
                    }
                    PlaceDataLoader.instance.requestPlaceData(null, null);
                }
            } else {
                WMRLog.i("WMR_AB测", "无已经展示数据");
            }
        } else {
            List<BlackListBean> blackList = DataCache.getInstance().getBlackList(placeId);

            WMRLog.i(getLogTag(), "当前黑名单:" + WMRGsonUtil.getGson().toJson(blackList));

            // 处理黑名单逻辑
            WMRLog.i(getLogTag(), "处理黑名单逻辑");
            // 若黑名单被清空，则停止处理黑名单逻辑
            if (WMRCollectionUtil.isEmpty(blackList)) {
                WMRLog.i(getLogTag(), "黑名单为空，停止处理黑名单逻辑");
            }
            else {
                // 若当前数据的标识都已在黑名单中，则清空黑名单
                if (BlackListUtil.allIdentifiersIn(newList, BlackListUtil.extractIdentifiers(blackList))) {
                    WMRLog.i(getLogTag(), "黑名单清空");
                    blackList.clear();
                }
                else {
                    WMRLog.i(getLogTag(), "黑名单更新数据");
                    if (!WMRCollectionUtil.isEmpty(newList) && !WMRCollectionUtil.isEmpty(blackList)) {
                        // Entries whose identifier matches a candidate but whose update time
                        // differs are dropped, so updated content becomes eligible again. Example:
                        // entry A at 100 and candidate A at 200 remove entry A, so candidate A is
                        // not filtered by it later.
                        for (RecommendsBean newBean : newList) {
                            Iterator<BlackListBean> iterator = blackList.iterator();
                            while (iterator.hasNext()) {
                                BlackListBean oldBean = iterator.next();
                                String oldBeanIdentifier = oldBean.getIdent();
                                String newBeanIdentifier = newBean.getIdentifier();
                                if (TextUtils.equals(oldBeanIdentifier, newBeanIdentifier)) {
                                    if (oldBean.getUpdateTime() != newBean.getUpdateTime()) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    WMRLog.i(getLogTag(), "剔除掉更新时间不同的黑名单数据");

                    // Written only when non-empty; an emptied blacklist is not saved from here.
                    if (!WMRCollectionUtil.isEmpty(blackList)) {
                        DataCache.getInstance().saveBlackList(placeId, blackList);
                        WMRLog.i(getLogTag(), "保存黑名单数据");
                    }
                }
            }
            // 再次过滤数据
            if (WMRCollectionUtil.isEmpty(newList)) {
                WMRLog.i(getLogTag(), "无数据进行黑名单过滤");
            } else {
                if (!WMRCollectionUtil.isEmpty(blackList)) {
                    // newList is passed with the remaining blacklist and then used as is, so any
                    // pruning of candidates happens inside this call.
                    BlackListUtil.removeDepletedBeans(blackList, newList);
                } else {
                    WMRLog.i(getLogTag(), "无黑名单数据");
                }
            }
        }
        // Reached in every branch, even with an empty list, which makes prepareDownloadList
        // release the pending state.
        prepareDownloadList(newList);
    }

    /**
     * 过滤处理模块下的数据，并进行下载
     * @param list 经第一层过滤后的数据
     */
    public void prepareDownloadList(List<RecommendsBean> list) {
        if (WMRCollectionUtil.isEmpty(list)) {
            WMRLog.i(getLogTag(), "无数据需进行下载过滤逻辑");
            resetFilterState();
            return;
        }
        // Rebuilt from scratch, replacing any list left from an earlier run.
        downloadList = new ArrayList<>();
        WMRLog.i(getLogTag(), "重置mCurDownloadList");
        for (RecommendsBean bean : list) {
            if (bean == null) {
                continue;
            }
            boolean isDuplicated = false;
            final int appId = bean.getAppID();
            // Beans with a repeated app ID are skipped only when more than one bean may be
            // downloaded; the first occurrence wins. Example: maxDownloadCount 3 and app IDs 5, 5,
            // 7, 9, 11 give 5, 7, 9.
            if (!WMRCollectionUtil.isEmpty(downloadList) && maxDownloadCount > 1) {
                for (RecommendsBean recommendsBean : downloadList) {
                    if (recommendsBean.getAppID() == appId) {
                        // 存在单次展示多条相同数据的情况，这里进行去重
                        WMRLog.i(getLogTag(), "存在单次展示多条相同数据情况，这里进行去重，appID:" + appId);
                        isDuplicated = true;
                        break;
                    }
                }
            }
            if (!isDuplicated) {
                // Beans beyond maxDownloadCount are ignored; with a count of zero or less nothing
                // is added and startDownload ends the run at once.
                if (downloadList.size() < maxDownloadCount) {
                    // Paths are set on the bean before caching, so the serialized list carries
                    // them; multi-image mode stores a per-type path map that downloadImages reads.
                    if (multiImageMode) {
                        Map<Integer, String> localImagePathMap = bean.getResourcePathForMultiImageType(resourceDir);
                        bean.setLocalImagePathMap(localImagePathMap);
                    } else {
                        bean.setLocalImagePath(bean.getResourcePath(resourceDir));
                    }
                    downloadList.add(bean);
                }
            }
        }

        // 保存即将下载的数据
        DataCache dataCache = DataCache.getInstance();
        // The prepared-list cache is updated while holding the DataCache monitor.
        synchronized (dataCache) {
            // A separate list, so removals from downloadList during the download chain do not
            // shrink the cached copy.
            ArrayList<RecommendsBean> preparedList = new ArrayList<>(downloadList);
            boolean cached = false;
            // Every cache entry for this place gets the new list, not only the first; a new entry
            // is added only when none matches.
            for (PreparedListCacheBean cacheBean : dataCache.preparedListCaches) {
                if (cacheBean == null || placeId != cacheBean.getType()) {
                    continue;
                }
                cacheBean.setPreparedList(preparedList);
                cached = true;
            }
            if (!cached) {
                PreparedListCacheBean cacheBean = new PreparedListCacheBean();
                cacheBean.setType(placeId);
                cacheBean.setPreparedList(preparedList);
                dataCache.preparedListCaches.add(cacheBean);
            }
            // Serialized on the calling thread before any download removes items; only the saving
            // is handed to the worker thread.
            String json = WMRGsonUtil.getGson().toJson(downloadList);
            WMRThreadUtil.postWorkThread(new PreparedDataSaver(dataCache, json, placeId));
        }

        // Downloads start only after the prepared list has been cached.
        startDownload();
    }

    /**
     * 下载音频文件
     */
    public final void downloadAudio(final RecommendsBean bean, RecommendsExtendedData extendedData, final IProcessData callback) {
        // Duration and local sound path are set before the file exists, so they stay set on the
        // bean even if the download fails.
        String audioPath = bean.getAudioResourcePath(resourceDir, extendedData.getAudioUrl());
        bean.setSoundDuration(extendedData.getAudioDuration());
        bean.setLocalSoundPath(audioPath);
        if (WMRFileUtil.checkFile(audioPath)) {
            WMRLog.i(getLogTag(), "音频存在");
            callback.end();
        }
        else {
            // Success and failure both call end(), so the image step runs either way.
            DownloadImpl.getInstance().download(bean, extendedData.getAudioUrl(), bean.getAudioResourcePath(resourceDir, extendedData.getAudioUrl()), new IDownloadCallback() {
                @Override
                public void start(RecommendsBean bean) {
                    WMRLog.i(getLogTag(), "download audio start:" + WMRGsonUtil.getGson().toJson(bean));
                }
                @Override
                public void success(RecommendsBean bean) {
                    WMRLog.i(getLogTag(), "download audio success:" + WMRGsonUtil.getGson().toJson(bean));
                    // 下载音频完成后需要调用，下载图片
                    callback.end();
                }

                @Override
                public void fail(RecommendsBean bean, String errorCode, String errorMsg) {
                    WMRLog.i(getLogTag(), "download audio fail:" + WMRGsonUtil.getGson().toJson(bean));
                    WMRLog.i(getLogTag(), "download audio fail errorMsg:" + errorMsg);
                    WMRLog.i(getLogTag(), "download audio fail errorCode:" + errorCode);
                    callback.end();
                }
            });
        }
    }

    /**
     * 重置筛选状态
     */
    public final void resetFilterState() {
        filterPending = false;
        WMRLog.i(getLogTag(), "canNotProcessList:" + filterPending);
        notifyProcessEnd();
    }

    public final void notifyProcessEnd() {
        if (processCallback != null) {
            // Cleared after firing, so a later reset with no new filter run does not notify the
            // same caller twice.
            processCallback.end();
            processCallback = null;
        }
    }
    public String getLogTag() {
        return "WMR_在线数据_" + logTag;
    }

    /**
     * 移除下载成功或失败的数据
     */
    public void removeFirstDownloadItem() {
        // An empty list makes this a no-op, so a late download callback does not throw here.
        if (WMRCollectionUtil.isEmpty(downloadList)) {
            WMRLog.i(getLogTag(), "无下载数据进行移除");
        }
        else {
            downloadList.remove(0);
        }
    }
  }

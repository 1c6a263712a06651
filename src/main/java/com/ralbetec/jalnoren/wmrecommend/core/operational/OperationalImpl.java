/*
 * Serves recommendations from the DataCache singleton; init resets its lists and directory under
 * the cache's lock. request hands the place configs to a PlaceRequestTask on a worker thread.
 * getDataList reads the prepared lists under the same lock and wraps each item whose images are on
 * disk. updateBlackList groups the shown items by place, saves the updated blacklists, and queues
 * a CacheRefreshTask for each place that has a processor in OperationalManager.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.CacheRefreshTask;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.DefaultRecommendProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The online ("operational") data: requests places from the recommend server, and serves each
 * place the items whose resources are downloaded; keeps the blacklist of shown items per place.
 */
public class OperationalImpl {
    private static final OperationalImpl INSTANCE = new OperationalImpl();

    public static OperationalImpl getInstance() {
        return INSTANCE;
    }

    public void init(WMRConfig config) {
        DataCache dataCache = DataCache.getInstance();
        synchronized (dataCache) {
            // init replaces both lists, so calling it again drops whatever was cached in memory.
            // ready is set last, inside the lock, once the directory is already set.
            dataCache.blackListCaches = new ArrayList<>();
            dataCache.preparedListCaches = new ArrayList<>();
            dataCache.cacheDir = getFilePath();
            dataCache.ready = true;
        }
    }

    public String getFilePath() {
        // Files sit under the app's private files directory, for example
        // <filesDir>/wmr/operational/black_list.json, using the file names below.
        return BBModuleManager.getContext().getFilesDir() + "/wmr/operational/";
    }

    public String getBlackListDataFileName() {
        return "black_list.json";
    }

    public String getPreparedDataFileName() {
        return "prepared_list.json";
    }

    public String getRequestDataFileName() {
        return "request_data.json";
    }

    public void request(List<PlaceConfig> placeConfigs, IProcessData callback) {
        // Returns at once; the request work and any use of callback happen on the worker thread.
        WMRThreadUtil.postWorkThread(new PlaceRequestTask(OperationalManager.instance, placeConfigs, callback));
    }

    /**
     * The prepared items of the place whose images are on disk.
     */
    public List<RecommendsData> getDataList(PlaceConfig placeConfig) {
        List<RecommendsData> list = new ArrayList<>();
        DataCache dataCache = DataCache.getInstance();
        synchronized (dataCache) {
            // Before init the list is null, and an empty result is returned instead of an error.
            if (dataCache.preparedListCaches == null) {
                return list;
            }
            for (PreparedListCacheBean cacheBean : dataCache.preparedListCaches) {
                // An entry belongs to the place when getType equals the place id. Null entries and
                // null item lists are skipped.
                if (cacheBean == null || cacheBean.getType() != placeConfig.getPlaceId()
                        || cacheBean.getPreparedList() == null) {
                    continue;
                }
                for (RecommendsBean bean : cacheBean.getPreparedList()) {
                    if (!isDownloaded(bean)) {
                        continue;
                    }
                    RecommendsData data = new RecommendsData();
                    data.setRecommendsBean(bean);
                    // Each item gets its own RecommendsCallbackImpl, so a held-back click on one
                    // item never shares pendingAction with another item.
                    data.setIRecommendsAppCallback(new RecommendsCallbackImpl());
                    list.add(data);
                }
            }
        }
        return list;
    }

    private boolean isDownloaded(RecommendsBean bean) {
        // With no per-key image map, the single image path decides. With a map, every path must
        // exist, and one missing file leaves the item out.
        if (WMRCollectionUtil.isEmpty(bean.getLocalImagePathMap())) {
            return WMRFileUtil.checkFile(bean.getLocalImagePath());
        }
        for (String path : bean.getLocalImagePathMap().values()) {
            if (!WMRFileUtil.checkFile(path)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts a show of each item in its place's blacklist, then filters the place's cached items
     * again, so a used-up item is no longer served.
     */
    public void updateBlackList(List<RecommendsBean> shownList) {
        Map<Integer, List<RecommendsBean>> byPlace = new HashMap<>();
        for (RecommendsBean bean : shownList) {
            // Example: shown items from places 1, 1 and 2 form two groups, so place 1's blacklist
            // is updated once with both of its items.
            List<RecommendsBean> list = byPlace.get(bean.getPlaces());
            if (list == null) {
                list = new ArrayList<>();
                byPlace.put(bean.getPlaces(), list);
            }
            list.add(bean);
        }
        DataCache dataCache = DataCache.getInstance();
        for (Map.Entry<Integer, List<RecommendsBean>> entry : byPlace.entrySet()) {
            List<BlackListBean> blackList = dataCache.getBlackList(entry.getKey());
            // BlackListUtil works on a copy, so the cached list object itself is not changed;
            // saveBlackList then stores the edited copy.
            blackList = blackList == null ? new ArrayList<>() : new ArrayList<>(blackList);
            BlackListUtil.reduceOrAddBlackList(entry.getValue(), blackList);
            dataCache.saveBlackList(entry.getKey(), blackList);
            DefaultRecommendProcessor processor = OperationalManager.instance.getOperationalBos().get(entry.getKey());
            // A place with no processor gets no refresh task, but its blacklist is still saved.
            if (processor != null) {
                WMRThreadUtil.postWorkThread(new CacheRefreshTask(processor));
            }
        }
    }
}

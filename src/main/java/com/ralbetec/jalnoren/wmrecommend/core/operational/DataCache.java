/*
 * Keeps blacklists in memory keyed by place id, with one JSON file per place under cacheDir.
 * loadBlackListData fills the cache from disk for places not yet held. saveBlackList replaces or
 * adds an entry and writes it to disk on a worker thread, and getBlackList reads the cache. Every
 * file path comes from getPlaceDir, so cacheDir must be set before any load or save.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.List;

public class DataCache
{

    /**
     * Created eagerly, so the null check in getInstance only matters if this public field is set
     * to null elsewhere.
     */
    public static DataCache instance = new DataCache();
    public List<BlackListCacheBean> blackListCaches;
    public String cacheDir;
    public boolean ready;
    public List<PreparedListCacheBean> preparedListCaches;

    public static DataCache getInstance()
    {
        if (instance == null)
        {
            synchronized (DataCache.class)
            {
                if (instance == null)
                    instance = new DataCache();
            }
        }
        return instance;
    }


    /**
     * Returns the first cached list whose type equals placeId, or null when the cache is empty or
     * has no match; callers get the cached list itself.
     */
    public List<BlackListBean> getBlackList(int placeId)
    {
        if (WMRCollectionUtil.isEmpty(blackListCaches))
            return null;
        for (BlackListCacheBean cacheBean : blackListCaches)
        {
            if (cacheBean == null)
                continue;
            if (placeId == cacheBean.getType())
                return cacheBean.getBlackList();
        }
        return null;
    }

    public synchronized void saveBlackList(final int placeId, List<BlackListBean> list)
    {
        // The cache keeps its own ArrayList so later changes to the caller's list do not alter the
        // cached entry; the elements themselves are shared.
        final List<BlackListBean> copyList = new ArrayList<>(list);
        boolean isExist = false;
        // No break here: every entry with this place id gets the new list, not just the first.
        for (BlackListCacheBean cacheBean : blackListCaches)
        {
            if (cacheBean == null)
                continue;
            if (placeId == cacheBean.getType())
            {
                isExist = true;
                cacheBean.setBlackList(copyList);
            }
        }
        if (!isExist)
        {
            BlackListCacheBean cacheBean = new BlackListCacheBean();
            cacheBean.setType(placeId);
            cacheBean.setBlackList(copyList);
            blackListCaches.add(cacheBean);
        }
        // The list is serialized before posting, so the file gets the list as it is at call time
        // even if the worker runs later.
        final String json = WMRGsonUtil.getGson().toJson(list);
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run()
            {
                WMRFileUtil.saveData(json, getPlaceDir(placeId), OperationalImpl.getInstance().getBlackListDataFileName());
            }
        });
    }

    /**
     * 根据广告位加载黑名单
     */
    public synchronized void loadBlackListData(List<PlaceConfig> placeConfigs, IProcessData callback)
    {
        for (PlaceConfig placeConfig : placeConfigs)
        {
            if (placeConfig == null)
                continue;
            int placeId = placeConfig.getPlaceId();
            WMRLog.i("WMR_在线数据", "addBlackListDataIntoList:" + placeId);
            boolean isExist = false;
            for (BlackListCacheBean cacheBean : blackListCaches)
            {
                if (placeId == cacheBean.getType())
                {
                    isExist = true;
                    WMRLog.i("WMR_在线数据", "addBlackListDataIntoList 已存在");
                    break;
                }
            }
            // A place already in memory is not reloaded, so in-memory data wins over the file.
            if (isExist)
                continue;
            String placeDir = getPlaceDir(placeId);
            String json = WMRFileUtil.getData(placeDir, OperationalImpl.getInstance().getBlackListDataFileName());
            if (TextUtils.isEmpty(json))
            {
                WMRLog.i("WMR_在线数据", "addBlackListDataIntoList 本地无数据:" + placeId);
                continue;
            }
            try
            {
                List<BlackListBean> blackList = WMRGsonUtil.getGson().fromJson(json, new BlackListTypeToken(this).getType());
                BlackListCacheBean cacheBean = new BlackListCacheBean();
                cacheBean.setType(placeId);
                cacheBean.setBlackList(blackList);
                blackListCaches.add(cacheBean);
                WMRLog.i("WMR_在线数据", "addBlackListDataIntoList end:" + placeId);
            } catch (Exception e)
            {
                e.printStackTrace();
                // An unparseable file is deleted so the next load does not fail on it again, and
                // the place is left without a blacklist.
                WMRFileUtil.removeFile(placeDir + OperationalImpl.getInstance().getBlackListDataFileName());
                WMRLog.i("WMR_在线数据", "addBlackListDataIntoList error:" + placeId);
            }
        }
        // Called on the caller's thread after every place is handled, including when no file was
        // found.
        callback.end();
    }

    /**
     * cacheDir is prefixed as is, so it must end with a separator: with cacheDir "cache/" and
     * placeId 7 this gives "cache/7/".
     */
    public final String getPlaceDir(int placeId)
    {
        return cacheDir + placeId + "/";
    }
}

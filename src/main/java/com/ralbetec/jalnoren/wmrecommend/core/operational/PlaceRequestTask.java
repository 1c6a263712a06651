/*
 * Loads the blacklists for the given places first and, once that finishes, sends a single network
 * request for all of the places together. The response goes to a RecommendRequestCallback wrapping
 * a new PlaceDataProcessor that holds the place list and the caller's callback. loadBlackListData
 * calls back synchronously, so the request is built on whichever thread runs this task.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketJumpConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.PlaceDataProcessor;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.RecommendRequestCallback;

import java.util.List;

public class PlaceRequestTask implements Runnable
{
    public final List placeConfigs;

    public final IProcessData callback;

    /**
     * The manager argument is not kept.
     */
    public PlaceRequestTask(OperationalManager operationalManager, List placeConfigs, IProcessData callback)
    {

        this.placeConfigs = placeConfigs;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        DataCache.getInstance().loadBlackListData(placeConfigs, new IProcessData()
        {
            @Override
            public void end()
            {

                PlaceDataProcessor processor = new PlaceDataProcessor();
                List<PlaceConfig> placeConfigs = PlaceRequestTask.this.placeConfigs;
                processor.processCallback = callback;
                processor.remainingPlaces = 0;
                if (processor.requesting)
                    return;
                processor.requesting = true;
                // With no places the method returns before any request, and the caller's callback
                // is not reached through this path.
                if (WMRCollectionUtil.isEmpty(placeConfigs))
                {
                    WMRLog.e("WMR_在线数据", "未设置请求位置信息");
                    return;
                }
                processor.placeConfigs = placeConfigs;
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the place ids with commas and no trailing comma, so ids 3, 5 and 9 give
                // "3,5,9".
                for (int i = 0; i < placeConfigs.size(); i++)
                {
                    if (i < placeConfigs.size() - 1)
                    {
                        stringBuilder.append(placeConfigs.get(i).getPlaceId()).append(",");
                    } else
                    {
                        stringBuilder.append(placeConfigs.get(i).getPlaceId());
                    }
                }
                WMRLog.e(processor.getLogTag(), "places:" + stringBuilder);
                NetworkImpl networkImpl = NetworkImpl.getInstance();
                String placeIds = stringBuilder.toString();
                RequestBean requestBean = new RequestBean();
                if (!TextUtils.isEmpty(placeIds))
                    requestBean.setPlaceIDs(placeIds);
                // The ad age comes from the network config as a string; Integer.parseInt throws
                // NumberFormatException if it is not a whole number.
                requestBean.setAdAge(Integer.parseInt(NetworkImpl.getInstance().getConfig().getCallback().getAdAge()));
                // When personal recommendations are excluded, the request names that algorithm so
                // it is left out.
                if (MarketJumpConfig.getInstance().excludePersonalRecommend)
                    requestBean.setExcludeAlgo("PersonalRecommend");
                networkImpl.request(requestBean, new RecommendRequestCallback(processor));
            }
        });
    }


}

/*
 * Final step of a place's data load: when end is called, the locally bundled default
 * recommendations for the place's id are appended to the list gathered so far. The combined list
 * is then passed back to PlaceDataLoader, which dispatches it to the callback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.List;

/**
 * 广告位数据处理者
 */
public class PlaceDataProcessor implements IProcessData {

    public final PlaceDataLoader dataLoader;
    public final PlaceConfig placeConfig;
    public final List dataList;
    public final IGetDataCallback callback;

    public PlaceDataProcessor(PlaceDataLoader loader, PlaceConfig config, List dataList, IGetDataCallback callback) {
        this.dataLoader = loader;
        this.placeConfig = config;
        this.dataList = dataList;
        this.callback = callback;
    }

    @Override
    public void end() {
        //获取本地默认数据
        List<RecommendsData> defaultDataList = DefaultDataImpl.getInstance().getDataList(placeConfig.getPlaceId());
        // Defaults are appended after the loaded entries, so they come last in the dispatched
        // list; an empty default list leaves it unchanged.
        if (!WMRCollectionUtil.isEmpty(defaultDataList)) {
            dataList.addAll(defaultDataList);
        }
        PlaceDataLoader.dispatchRecommends(dataLoader, dataList, callback);
    }
}

/*
 * Runs when default-data processing for a placement ends. It reads the stored default
 * recommendations for the placement's ID, then either passes them to
 * PlaceDataLoader.dispatchRecommends or reports a failure.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.List;

public class DefaultDataProcessCallback implements IProcessData {
    public final PlaceDataLoader dispatcher;
    public final PlaceConfig placeConfig;
    public final IGetDataCallback callback;


    public DefaultDataProcessCallback(PlaceDataLoader dispatcher, PlaceConfig placeConfig, IGetDataCallback callback) {
        this.dispatcher = dispatcher;
        this.placeConfig = placeConfig;
        this.callback = callback;
    }

    @Override
    public void end() {
        List<RecommendsData> listData =
                DefaultDataImpl.getInstance().getDataList(placeConfig.getPlaceId());
        // A null or empty default list fails the callback with code 10001. Without a callback the
        // failure is only logged, so no caller hears about it.
        if (WMRCollectionUtil.isEmpty(listData)) {
            if (callback != null) {
                callback.fail(10001, "返回空数据");
            } else {
                WMRLog.e("WMR_CORE", "iGetDataCallback == null");
            }
        } else {
            // Non-empty default data goes out through the same static dispatch that
            // PlaceDataLoadTask uses for complete operational data.
            PlaceDataLoader.dispatchRecommends(dispatcher, listData, callback);
        }
    }
}

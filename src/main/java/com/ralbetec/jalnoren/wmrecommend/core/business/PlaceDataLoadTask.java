/*
 * Loads recommendations for one placement as a Runnable, preferring operational data and falling
 * back to default data. If operational data is missing, or the test-default flag is set, only
 * default data is processed, and DefaultDataProcessCallback dispatches it. If the operational list
 * is shorter than the configured process number, the app IDs it already holds go to the default
 * source along with a PlaceDataProcessor built from that list. Otherwise the operational list goes
 * straight to PlaceDataLoader.dispatchRecommends.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐位数据加载任务，主要负责数据的拉取与整理。
 */
public class PlaceDataLoadTask implements Runnable {

    public final IGetDataCallback callback;
    public final PlaceDataLoader dispatcher;
    public final PlaceConfig placeConfig;

    public PlaceDataLoadTask(PlaceDataLoader dispatcher, PlaceConfig placeConfig,
                             IGetDataCallback callback) {
        this.dispatcher = dispatcher;
        this.placeConfig = placeConfig;
        this.callback = callback;
    }

    @Override
    public void run() {
        PlaceConfig placeConfig = this.placeConfig;
        List<RecommendsData> recommendsData = null;
        // A null config or the test-default flag skips the operational lookup. That leaves
        // recommendsData null, so the default-only branch runs.
        if (placeConfig != null && !WMRCoreImpl.getInstance().isTestDefaultData()) {
            // 获取运营数据
            recommendsData = OperationalImpl.getInstance().getDataList(placeConfig);
        }

        // 运营数据为空，使用默认数据
        if (WMRCollectionUtil.isEmpty(recommendsData)) {
            IProcessData processData = new DefaultDataProcessCallback(dispatcher, placeConfig, callback);
            DefaultDataImpl.getInstance().processData(placeConfig, null, processData);
        } else if (recommendsData.size() < this.placeConfig.getProcessNumber()) {
            // 运营数据小于需要处理的
            // 收集已有运营数据的 AppID
            List<Integer> appIds = new ArrayList<>();
            int length = recommendsData.size();
            // Null entries are skipped. For example, 3 operational items against a process number
            // of 5 take this branch and pass those 3 app IDs to processData.
            for (int i = 0; i < length; i++) {
                if (recommendsData.get(i) == null) {
                    continue;
                }
                appIds.add(recommendsData.get(i).getRecommendsBean().getAppID());
            }

            IProcessData processData =
                    new PlaceDataProcessor(dispatcher, placeConfig, recommendsData, callback);
            DefaultDataImpl.getInstance().processData(placeConfig, appIds, processData);
        } else {
            // 运营数据完整
            PlaceDataLoader.dispatchRecommends(dispatcher, recommendsData, callback);
        }
    }
}

/*
 * Runnable that, when run, asks OperationalManager to process local data for the place ID of the
 * processor it holds.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalManager;

/**
 * 处理当前位置的本地数据
 */
public class CacheRefreshTask implements Runnable {
    public final BaseRecommendProcessor processor;
    public CacheRefreshTask(BaseRecommendProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        OperationalManager.instance.processLocalDataWithType(processor.placeId);
    }
}

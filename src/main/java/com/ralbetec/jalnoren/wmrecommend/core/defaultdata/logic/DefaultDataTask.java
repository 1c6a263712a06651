/*
 * Base state for handling one recommendation place's default image data: a name used in the log
 * tag, a priority, the place type and config, a flag that blocks processing, and an optional
 * processor to notify. resetProcessFlag reopens processing, logs it, then hands off to notifyEnd,
 * which calls the processor's end once.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/**
 * 功能：默认图数据处理的基类
 */
public abstract class DefaultDataTask {

    public String name;

    public int priority = 1;

    /**
     * 推荐位type
     */
    public int placeType;

    /**
     * 推荐位配置 PlaceConfig
     */
    public PlaceConfig placeConfig;

    /**
     * 是否不能处理数据
     */
    public boolean canNotProcessList;
    public IProcessData dataProcessor;

    public final void resetProcessFlag() {
        canNotProcessList = false;
        WMRLog.i(getLogTag(), "set canNotProcessList:" + canNotProcessList);
        notifyEnd();
    }

    public final void notifyEnd() {
        if (dataProcessor != null) {
            // The processor is dropped before end(), so repeat calls notify it at most once.
            IProcessData processor = dataProcessor;
            dataProcessor = null;
            processor.end();
        }
    }


    public String getLogTag() {
        return "WMR_默认图_" + name;
    }

}

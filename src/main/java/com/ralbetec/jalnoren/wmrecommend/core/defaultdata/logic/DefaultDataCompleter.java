/*
 * When a place's data processing ends, end clears the task's cannot-process flag through
 * resetProcessFlag, which then notifies the task's pending processor.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/**
 * 功能：某一个位置的数据处理 结束之后
 */
public class DefaultDataCompleter implements IProcessData {
    public final DefaultDataTask dataTask;

    public DefaultDataCompleter(DefaultDataTask dataTask) {
        this.dataTask = dataTask;
    }

    @Override
    public void end() {
        dataTask.resetProcessFlag();
    }
}

/*
 * Runnable that hands a prepared recommendation list to an IGetDataCallback when run, so delivery
 * can be posted to whatever thread or executor the caller picks; a null callback makes run do
 * nothing.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;

import java.util.List;

/**
 * 成功回调任务
 */
public class CallbackSuccessTask implements Runnable {

    public final IGetDataCallback callback;
    public final List dataList;

    public CallbackSuccessTask(PlaceDataLoader placeDataLoader, IGetDataCallback callback, List recommendsDatas) {
        this.callback = callback;
        this.dataList = recommendsDatas;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.success(dataList);
        }
    }
}

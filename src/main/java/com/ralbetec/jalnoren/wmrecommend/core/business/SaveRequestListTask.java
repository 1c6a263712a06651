/*
 * Runnable that serializes a request list to JSON with Gson and stores it in shared preferences
 * under the key LAST_REQUEST_LIST, as a task that can be handed to an executor.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

import java.util.List;

/**
 * 保存请求列表任务
 */
public class SaveRequestListTask implements Runnable {
    public final List requestList;

    public SaveRequestListTask(PlaceDataLoader loader, List list) {
        this.requestList = list;
    }

    @Override
    public void run() {
        SPUtil.putString(BBModuleManager.getContext().getApplicationContext(),
                "babybuswmrsdk_config",
                "LAST_REQUEST_LIST",
                WMRGsonUtil.toJson(requestList));
    }
}

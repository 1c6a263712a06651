/*
 * Serializes a request result to JSON with Gson and writes it to the preferences file named by the
 * processor, under the same key that loadFromCache reads back. It is posted to a worker thread, so
 * the write does not block the caller.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;

/**
* @des 缓存请求成功的结果
*/
public class CacheResultTask implements Runnable {

    public final PlaceDataProcessor processor;
    public final ResultDataBean resultData;

    @Override
    public void run() {
        try {
            String resultSP = WMRGsonUtil.getGson().toJson(resultData);
            SPUtil.putString(BBModuleManager.getContext().getApplicationContext(),
                processor.getSpName(), "REQUEST_DATA", resultSP);
        } catch (Exception e) {
            // A serialization or write failure is only printed and is not rethrown.
            e.printStackTrace();
        }
    }

    public CacheResultTask(PlaceDataProcessor processor, ResultDataBean data) {
        this.processor = processor;
        this.resultData = data;
    }
}

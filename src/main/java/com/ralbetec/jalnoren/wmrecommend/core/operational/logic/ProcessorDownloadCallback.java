/*
 * Download listener for single-image mode that keeps a processor's download chain moving: success
 * and failure both drop the head of downloadList and call startDownload again, while start only
 * logs. Because failure advances too, one failed bean does not stall the rest of the list.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;

/**
 * 模块处理下载过程的回调
 */
public class ProcessorDownloadCallback implements IDownloadCallback {
    public final BaseRecommendProcessor processor;
    public ProcessorDownloadCallback(BaseRecommendProcessor prossor) {
        this.processor = prossor;
    }

    @Override
    public void start(RecommendsBean bean) {
        WMRLog.i(processor.getLogTag(), "download start:" + WMRGsonUtil.getGson().toJson(bean));
    }

    @Override
    public void success(RecommendsBean bean) {
        WMRLog.i(processor.getLogTag(), "download success:" + WMRGsonUtil.getGson().toJson(bean));
        // Removal must come first, because startDownload always takes the head of downloadList and
        // would otherwise fetch the same bean again.
        processor.removeFirstDownloadItem();
        // 下载完成后需要调用，开始下载下一条数据
        processor.startDownload();
    }

    @Override
    public void fail(RecommendsBean bean, String errorCode, String errorMsg) {
        WMRLog.i(processor.getLogTag(), "download fail:" + WMRGsonUtil.getGson().toJson(bean));
        WMRLog.i(processor.getLogTag(), "download fail errorMsg:" + errorMsg);
        WMRLog.i(processor.getLogTag(), "download fail errorCode:" + errorCode);
        // 下载失败同样移除第一条数据
        processor.removeFirstDownloadItem();
        // 开始下载下一条数据
        processor.startDownload();
    }
}

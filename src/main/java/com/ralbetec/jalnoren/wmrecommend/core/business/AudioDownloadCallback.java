/*
 * Logs the outcome of an audio download as a DownloadCallback, writing a completion line or a
 * failure line followed by the error message and code.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadCallback;

public class AudioDownloadCallback implements DownloadCallback {
    public AudioDownloadCallback(PlaceConfigManager manager) {}

    @Override
    public void onDownloadComplete() {
        WMRLog.i("WMR_位置相关信息", "音频下载完成");
    }

    @Override
    public void onDownloadFail(String errorCode, String errorMsg) {
        // Logs the failure first, then the message and the code, all under the same tag, so they
        // can be read together in the log.
        WMRLog.i("WMR_位置相关信息", "音频下载失败");
        WMRLog.i("WMR_位置相关信息", "download fail errorMsg:" + errorMsg);
        WMRLog.i("WMR_位置相关信息", "download fail errorCode:" + errorCode);
    }
}

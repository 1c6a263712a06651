/*
 * Logs the outcome of a button download as a DownloadCallback, writing a completion line or a
 * failure line followed by the error message and code.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadCallback;

public class ButtonDownloadCallback implements DownloadCallback {
    public ButtonDownloadCallback(PlaceConfigManager manager) {}

    @Override
    public void onDownloadComplete() {
        WMRLog.i("WMR_位置相关信息", "按钮下载完成");
    }

    @Override
    public void onDownloadFail(String errorCode, String errorMsg) {
        // Logs the failure first, then the message and the code, under the same tag.
        WMRLog.i("WMR_位置相关信息", "按钮下载失败");
        WMRLog.i("WMR_位置相关信息", "download fail errorMsg:" + errorMsg);
        WMRLog.i("WMR_位置相关信息", "download fail errorCode:" + errorCode);
    }
}

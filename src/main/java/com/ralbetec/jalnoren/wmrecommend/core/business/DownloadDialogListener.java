/*
 * Logs each of the download dialog's three events (shown, cancelled, confirmed) at info level
 * under one tag, and does nothing else.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadDialogCallback;

public class DownloadDialogListener implements IDownloadDialogCallback {
    public DownloadDialogListener(RecommendClickHandler downloader) {
    }

    @Override
    public void onShow() {
        WMRLog.i("WMR_下载App", "弹窗展示");
    }

    @Override
    public void onCancel() {
        WMRLog.i("WMR_下载App", "弹窗取消");
    }

    @Override
    public void onConfirm() {
        WMRLog.i("WMR_下载App", "弹窗确认");
    }
}

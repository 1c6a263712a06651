package com.ralbetec.jalnoren.wmrecommend.core.download;

public interface DownloadCallback {
    void onDownloadComplete();

    void onDownloadFail(String errorCode, String errorMsg);
}

package com.ralbetec.jalnoren.download.core;

/**
 * 下载信息: the url, where it is saved and how far it has come.
 */
public class DownloadInfo {
    private final String url;
    private final String savePath;
    private int progress;

    public DownloadInfo(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}

/*
 * Data holder for one download. The url and save path are fixed at construction, while progress,
 * title and icon path are set later by whoever runs the download.
 */
package com.ralbetec.jalnoren.download.core;

/**
 * 下载信息: the url, where it is saved and how far it has come.
 */
public class DownloadInfo {
    private final String url;
    private final String savePath;
    /**
     * Starts at 0; the setter stores any value without a range check.
     */
    private int progress;
    private String title;
    /**
     * The title and icon path stay null until they are set.
     */
    private String iconPath;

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

    /** The name a download notification shows. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The url of the icon a download notification shows. */
    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}

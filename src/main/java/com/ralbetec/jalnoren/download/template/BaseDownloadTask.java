/*
 * Base for a download that runs as a Runnable: subclasses implement run and report to the
 * listener, and the info object passed in is kept for the task's whole life.
 */
package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

/**
 * 下载任务: one download and the listener told of its course.
 */
public abstract class BaseDownloadTask implements Runnable {
    protected final DownloadInfo info;
    protected final DownloadListener listener;

    protected BaseDownloadTask(DownloadInfo info, DownloadListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public DownloadInfo getInfo() {
        return info;
    }
}

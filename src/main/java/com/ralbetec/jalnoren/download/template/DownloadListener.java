/*
 * Callbacks for a download's start, completion and failure; each has an empty default, so a
 * listener overrides only what it needs.
 */
package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

/**
 * 下载监听
 */
public interface DownloadListener {
    default void onStart(BaseDownloadTask task, DownloadInfo info) {
    }

    default void onCompleted(BaseDownloadTask task, DownloadInfo info) {
    }

    default void onFailed(BaseDownloadTask task, DownloadInfo info, int error, String msg) {
    }
}

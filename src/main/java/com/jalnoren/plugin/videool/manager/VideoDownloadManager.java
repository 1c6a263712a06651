/*
 * Decides whether a video is downloaded by asking VideoCacheManager for its local file, so one
 * files/videool/<id>.mp4 rule serves both classes.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.videool.bean.VideoOlItemBean;

/**
 * Tells whether a video of the list is kept on the device.
 */
public class VideoDownloadManager {

    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * False for a null item or one without id, since getVideoUrl gives null for both.
     */
    public boolean isDownloaded(VideoOlItemBean item) {
        return !TextUtils.isEmpty(VideoCacheManager.getInstance().getVideoUrl(item));
    }
}

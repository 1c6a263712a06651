/*
 * Forwards the frame-cache request straight to CacheFrameManager's shared instance, which is what
 * calls the listener.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.plugin.videoview.manager.CacheFrameManager;

/**
 * 视频插件接口
 */
public class VideoViewPao extends BasePao {

    /** Builds the first-frame cache of the start video, then tells the listener. */
    public static void createCacheFrame(CreateCacheFrameListener listener) {
        CacheFrameManager.getInstance().createCacheFrame(listener);
    }
}

/*
 * Shows one of two fixed messages as a short toast, through whatever context the caller passes.
 * The single instance holds no state.
 */
package com.jalnoren.plugin.videool.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user why the video list cannot be played.
 */
public class VideoUtil {

    private static final VideoUtil INSTANCE = new VideoUtil();

    public static VideoUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing is returned or logged; only the toast is shown.
     */
    public void reportNoNetError(Context context) {
        Toast.makeText(context, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
    }

    public void reportVideoListEmptyError(Context context) {
        Toast.makeText(context, "暂无视频内容", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Extracts the first frame of a startup video as a PNG in the external cache and later loads it
 * back as a Bitmap. createCacheFrame picks a video with getVideoPath and hashes its bytes on a
 * background thread. When a listener is passed, it skips decoding if a PNG for that hash exists or
 * the per-version attempt limit is reached. The singleton's fields carry state between calls:
 * framePath feeds getFrameBitmap, inAssets steers saveFrame, and completed lets the listener hear
 * at most once per run.
 */
package com.jalnoren.plugin.videoview.manager;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.pc.core.utils.BitmapUtil;
import com.jalnoren.utils.SDCardUtil;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.io.File;

/**
 * 视频第一帧封面图处理工具类
 */
public class CacheFrameManager {
    private static final String LOG_TAG = "处理缓存帧";
    private static final String CREATE_TIME_KEY = "CREATE_CACHE_FRAME_TIME";
    /**
     * Attempt limit per app version; the counter key appends the version code, so an update starts
     * counting from zero.
     */
    private static final int MAX_CACHE_TIMES = 3;
    private static CacheFrameManager instance;
    private boolean completed;
    private boolean inAssets;
    /**
     * Cache PNG location derived from the video's MD5; it stays null until a run gets past
     * hashing.
     */
    private String framePath;

    private boolean reachedMaxTimes() {
        int times = SpUtil.getInt(CREATE_TIME_KEY + App.getAppInfo().getVersionCode(), 0);
        return times >= MAX_CACHE_TIMES;
    }

    /**
     * Resolution order: mov2.mp4, then mov.mp4 under the language folder on the SD card (only when
     * App.writeSDCard is set), then the Chinese asset for language "zh", then the English asset;
     * an empty string means nothing was found.
     */
    public String getVideoPath() {
        String language = UIUtil.getLanguage();
        if (App.writeSDCard) {
            String sdVideoPath = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + language + "/mov.mp4";
            String sdNewVideoPath = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + language + "/mov2.mp4";
            if (SDCardUtil.checkFileExist(sdNewVideoPath)) {
                return sdNewVideoPath;
            }
            if (SDCardUtil.checkFileExist(sdVideoPath)) {
                return sdVideoPath;
            }
        }
        if (TextUtils.equals("zh", language)
                && AssetsUtil.checkFileExist(App.get(), "res/mov/jalnoren_start_zh.mp4")) {
            return "res/mov/jalnoren_start_zh.mp4";
        }
        if (AssetsUtil.checkFileExist(App.get(), "res/mov/jalnoren_start_en.mp4")) {
            return "res/mov/jalnoren_start_en.mp4";
        }
        return "";
    }

    public static CacheFrameManager getInstance() {
        if (instance == null) {
            synchronized (CacheFrameManager.class) {
                instance = new CacheFrameManager();
            }
        }
        return instance;
    }

    /**
     * 创建第一帧缓存
     */
    public void createCacheFrame(CreateCacheFrameListener listener) {
        completed = false;
        if (UIUtil.needLimitMemoryUsage()) {
            if (listener != null) {
                listener.onCreateComplete();
            }
            return;
        }
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    String videoPath = getVideoPath();
                    if (TextUtils.isEmpty(videoPath) && listener != null) {
                        listener.onCreateComplete();
                        return;
                    }

                    LogUtil.e(LOG_TAG, "获取md5开始");
                    String md5;
                    // Asset paths returned by getVideoPath start with "res", so this prefix sends
                    // them to the asset stream.
                    if (videoPath.startsWith("res")) {
                        inAssets = true;
                        md5 = BBFileUtil.getInputStreamMD5(App.get().getAssets().open(videoPath));
                    } else {
                        md5 = BBFileUtil.getFileMD5(new File(videoPath));
                    }
                    LogUtil.e(LOG_TAG, "获取md5结束");
                    if (listener != null && TextUtils.isEmpty(md5)) {
                        notifyComplete(listener);
                        return;
                    }
                    // Keying the file on the content hash means a replaced video gets a new PNG
                    // instead of a stale frame.
                    framePath = App.get().getExternalCacheDir() + "/cacheframe/" + md5 + ".png";
                    // An existing PNG means nothing to do, and a reached limit stops further
                    // extraction for this version.
                    if (listener != null && (BBFileUtil.checkFile(framePath) || reachedMaxTimes())) {
                        notifyComplete(listener);
                        return;
                    }
                    saveFrame(listener, videoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyComplete(listener);
                }
            }
        });
    }

    /**
     * Guards with completed so only the first of the success, error and timer paths reaches the
     * listener.
     */
    private void notifyComplete(CreateCacheFrameListener listener) {
        if (listener != null && !completed) {
            completed = true;
            listener.onCreateComplete();
        }
    }

    private void saveFrame(CreateCacheFrameListener listener, String videoPath) throws Exception {
        // Fallback timer: after 3000 ms it counts one attempt for this version, even if extraction
        // succeeded, and completes the listener if nothing has yet.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                String key = CREATE_TIME_KEY + App.getAppInfo().getVersionCode();
                int times = SpUtil.getInt(key, 0);
                if (times < MAX_CACHE_TIMES) {
                    times++;
                    SpUtil.putInt(key, times);
                }
                notifyComplete(listener);
            }
        }, 3000);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        if (inAssets) {
            LogUtil.e("assets = " + videoPath);
            AssetFileDescriptor afd = App.get().getAssets().openFd(videoPath);
            mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } else {
            LogUtil.e("sdcard = " + videoPath);
            mmr.setDataSource(videoPath);
        }
        //获取第一帧图像的bitmap对象
        Bitmap bitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        //将bitmap转成png缓存到framePath
        BBFileUtil.savePNG(bitmap, framePath);
        // Completes right away on success, so the timer's later notify does nothing.
        notifyComplete(listener);
    }

    /**
     * 获取第一帧Bitmap
     */
    public Bitmap getFrameBitmap() {
        // Returns null until a run has set framePath; otherwise the path goes to BitmapUtil
        // whether or not the PNG is written yet.
        if (TextUtils.isEmpty(framePath)) {
            return null;
        }
        return BitmapUtil.getBitmapFromPath(framePath);
    }
}

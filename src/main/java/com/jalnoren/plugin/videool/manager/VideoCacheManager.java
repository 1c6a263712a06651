/*
 * Stores each play list as Gson JSON under "list_" plus its key. The last played id and seek are
 * read from the "position_id_" and "position_seek_" keys. getVideoUrl looks for a downloaded copy
 * by the item's id. The object holds no state of its own: every call opens the preferences through
 * the app context, and both the public instance field and getInstance give the same object.
 */
package com.jalnoren.plugin.videool.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;
import java.util.List;

/**
 * Keeps each play list by its cache key (SharedPreferences "videool_cache") and finds the videos
 * kept on the device (files/videool/&lt;id&gt;.mp4).
 */
public class VideoCacheManager {

    public static final VideoCacheManager instance = new VideoCacheManager();

    private static final String LIST_PREFIX = "list_";
    private static final String POSITION_ID_PREFIX = "position_id_";
    private static final String POSITION_SEEK_PREFIX = "position_seek_";

    public static VideoCacheManager getInstance() {
        return instance;
    }

    /**
     * Looked up on every call; Android hands back the same preferences object for a name within a
     * process.
     */
    private SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences("videool_cache", Context.MODE_PRIVATE);
    }

    /**
     * Null means nothing was saved. An empty list saves as "[]" and reads back as an empty list,
     * so callers must tell the two apart.
     */
    public List<VideoOlItemBean> getCachedList(String key) {
        String json = sp().getString(LIST_PREFIX + key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeToken keeps the element type, so items come back as VideoOlItemBean
        // objects and not as maps.
        return new Gson().fromJson(json, new TypeToken<List<VideoOlItemBean>>() {
        }.getType());
    }

    /**
     * apply writes to disk in the background, but a read right after it already sees the new text
     * in memory.
     */
    public void saveList(String key, List<VideoOlItemBean> list) {
        sp().edit().putString(LIST_PREFIX + key, new Gson().toJson(list)).apply();
    }

    /**
     * Same effect as saveList, under another name.
     */
    public void cacheVideoList(String key, List<VideoOlItemBean> list) {
        saveList(key, list);
    }

    /** The id of the video last played from this list and where it stopped (ms), or null. */
    public Pair<String, Long> getLastPosition(String key) {
        // The seek is read only when an id was found. An id with no stored seek gives a pair
        // carrying 0.
        String id = sp().getString(POSITION_ID_PREFIX + key, null);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return new Pair<>(id, sp().getLong(POSITION_SEEK_PREFIX + key, 0L));
    }

    /** The local file of the video when it is kept on the device, else null. */
    public String getVideoUrl(VideoOlItemBean item) {
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return null;
        }
        // For id "a1" the path is the files dir plus videool/a1.mp4. The id goes into the file
        // name unchanged.
        File file = new File(new File(BBHelper.getAppContext().getFilesDir(), "videool"), item.getId() + ".mp4");
        return file.exists() ? file.getAbsolutePath() : null;
    }
}

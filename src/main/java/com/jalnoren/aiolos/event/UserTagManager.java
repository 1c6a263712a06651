/*
 * Stores user tag values in LocalStorage and accepts only keys from a fixed allow list. It also
 * builds a JSON object of those tags for the event payload. putTag wraps one pair in a map and
 * forwards it to putTags, which checks each entry against the list before writing it. buildTagJson
 * makes a new UserTagBean from the same list and returns its data, and clearCache drops that bean.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.pojo.UserTagBean;
import com.jalnoren.aiolos.util.LocalStorage;
import com.jalnoren.aiolos.util.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Describe:新版用户标签
 */
public class UserTagManager {

    private static final UserTagManager instance = new UserTagManager();
    private UserTagBean tagBean;

    public static UserTagManager getInstance() {
        return instance;
    }

    private void onInit() {
    }


    //加载key列表
    private List<String> loadKeyList() {
        // A new list of the same four keys is built on each call, so with this list the callers'
        // isEmpty checks never trigger.
        List<String> keys = new ArrayList<>();
        keys.add("key1");
        keys.add("key2");
        keys.add("key3");
        keys.add("key4");
        LogUtil.log("【新版用户标签】:本地key列表:" + new Gson().toJson(keys));
        return keys;
    }

    public void putTag(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Empty keys and values are dropped before any map is made.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        putTags(map);
    }

    public void init() {
        onInit();
    }


    public JSONObject buildTagJson() {
        List<String> keys = loadKeyList();
        if (keys.isEmpty()) {
            return null;
        }
        // Each build replaces the previous bean.
        tagBean = new UserTagBean();
        tagBean.processMapData(keys);
        return tagBean.getData();
    }

    public void putTags(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        List<String> keys = loadKeyList();
        if (keys.isEmpty()) {
            LogUtil.log("【新版用户标签】:没有获取到key列表");
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            // An entry whose key is outside the list, or whose value is empty, is logged and
            // skipped, and the remaining entries are still stored.
            if (keys.contains(key)) {
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    LocalStorage.putString2(key, value);
                } else {
                    LogUtil.log("【新版用户标签】:value为空!!!");
                }
            } else {
                LogUtil.log("【新版用户标签】:不存在的key:" + key);
            }
        }
    }

    public void attachContext(Context context) {
    }

    public void clearCache() {
        if (tagBean != null) {
            tagBean.clearCache();
            // Clearing the reference makes the next buildTagJson start from a new bean.
            tagBean = null;
        }
    }
}

/*
 * Builds a JSON object of user tags from LocalStorage for a given key list and remembers which
 * keys had values. clearCache removes exactly those keys from storage, so it belongs after the
 * tags were sent.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.util.LocalStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user tags stored under the allowed keys, sent once with the next upload.
 */
public class UserTagBean {
    private final List<String> keys = new ArrayList<>();
    private JSONObject data;

    public void processMapData(List<String> keyList) {
        data = new JSONObject();
        for (String key : keyList) {
            String value = LocalStorage.getString2(key, "");
            // Empty values are skipped, so a stored empty string counts as no tag.
            if (!TextUtils.isEmpty(value)) {
                try {
                    data.put(key, value);
                    keys.add(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public JSONObject getData() {
        return data == null || data.length() == 0 ? null : data;
    }

    public void clearCache() {
        for (String key : keys) {
            LocalStorage.remove2(key);
        }
        keys.clear();
        data = null;
    }
}

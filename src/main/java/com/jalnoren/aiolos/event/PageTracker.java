/*
 * Appends one JSON item per tracked page, holding its name, label and the second it was recorded,
 * to a shared array in call order. getPagePath returns the live array, which is empty rather than
 * null when nothing was tracked. clearCache swaps in a new array so that later tracks do not land
 * in data already taken.
 */
package com.jalnoren.aiolos.event;

import com.jalnoren.aiolos.util.TimeUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pages the user opened, in order, sent as "page" with the next upload when page tracking
 * is switched on.
 */
public class PageTracker {
    private static final PageTracker instance = new PageTracker();
    private JSONArray pagePath = new JSONArray();

    public static PageTracker getInstance() {
        return instance;
    }

    public synchronized void track(String pageName, String label, Map<String, String> extraInfo) {
        try {
            JSONObject page = new JSONObject();
            page.put("pag", pageName);
            page.put("lab", label);
            if (extraInfo != null) {
                // A null map leaves out the ext key entirely instead of writing an empty object.
                page.put("ext", new JSONObject(extraInfo));
            }
            page.put("tim", TimeUtils.getCurrentTimeSeconds());
            pagePath.put(page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized JSONArray getPagePath() {
        return pagePath;
    }

    public synchronized void clearCache() {
        pagePath = new JSONArray();
    }
}

/*
 * Turns each foreground stretch of the app into a JSON item of start and end seconds. onForeground
 * stamps the start and onBackground closes the period from that stamp to now. The stamp is first
 * set at class load, so a background before any onForeground still yields a period.
 */
package com.jalnoren.aiolos.event;

import com.jalnoren.aiolos.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The foreground periods of the app (start and end seconds), sent as "parent" with the next
 * upload.
 */
public class ParentDataCollector {
    private static final ParentDataCollector instance = new ParentDataCollector();
    private JSONArray data = new JSONArray();
    private long foregroundTime = TimeUtils.getCurrentTimeSeconds();

    public static ParentDataCollector getInstance() {
        return instance;
    }

    public synchronized void onForeground() {
        foregroundTime = TimeUtils.getCurrentTimeSeconds();
    }

    /**
     * The stamp is not reset here, so two backgrounds with no foreground between them give two
     * periods with the same start.
     */
    public synchronized void onBackground() {
        try {
            JSONObject period = new JSONObject();
            period.put("sta", foregroundTime);
            period.put("end", TimeUtils.getCurrentTimeSeconds());
            data.put(period);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized JSONArray getData() {
        return data.length() == 0 ? null : data;
    }

    public synchronized void clearCache() {
        data = new JSONArray();
    }
}

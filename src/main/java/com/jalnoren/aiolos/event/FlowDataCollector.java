/*
 * Records how long the user stays in each named module as JSON items of module, start and end
 * seconds. enterModule stamps a start per name and exitModule turns that stamp into an item. When
 * the app goes to the background, every open module becomes an item but stays open with a fresh
 * start. getData hands out the live array, so clearCache must follow a successful send.
 */
package com.jalnoren.aiolos.event;

import com.jalnoren.aiolos.util.TimeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The modules the user went through (enterModule/exitModule) with their times, sent as "flow"
 * with the next upload. Modules still open are closed when the app leaves the foreground.
 */
public class FlowDataCollector {
    private static final FlowDataCollector instance = new FlowDataCollector();
    private final Map<String, Long> openModules = new LinkedHashMap<>();
    private JSONArray data = new JSONArray();

    public static FlowDataCollector getInstance() {
        return instance;
    }

    public synchronized void enterModule(String moduleName) {
        // Entering a name that is already open restarts its timing, and the earlier start is lost.
        openModules.put(moduleName, TimeUtils.getCurrentTimeSeconds());
    }

    public synchronized void exitModule(String moduleName) {
        Long start = openModules.remove(moduleName);
        if (start != null) {
            add(moduleName, start);
        }
    }

    private void add(String moduleName, long start) {
        try {
            JSONObject item = new JSONObject();
            item.put("mod", moduleName);
            item.put("sta", start);
            item.put("end", TimeUtils.getCurrentTimeSeconds());
            data.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void saveOnBackground() {
        for (Map.Entry<String, Long> entry : openModules.entrySet()) {
            add(entry.getKey(), entry.getValue());
            // The restart keeps spans from overlapping: a module entered at 100 gives 100–160 at a
            // background at 160, then counts again from 160.
            entry.setValue(TimeUtils.getCurrentTimeSeconds());
        }
    }

    public synchronized void saveOnExit() {
        saveOnBackground();
        openModules.clear();
    }

    public synchronized JSONArray getData() {
        // Returns null rather than an empty array when nothing was recorded.
        return data.length() == 0 ? null : data;
    }

    public synchronized void clearCache() {
        data = new JSONArray();
    }
}

package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Unity Ads SDK's consent metadata: committed values are kept for the run. */
public class MetaData {
    private static final Map<String, Object> COMMITTED = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    /**
     * Commit only fills this static map here; Unity Ads passes the values on to its SDK.
     */
    public void commit() {
        synchronized (COMMITTED) {
            COMMITTED.putAll(values);
        }
    }

    public static Object get(String key) {
        synchronized (COMMITTED) {
            return COMMITTED.get(key);
        }
    }
}

/*
 * One shared Gson instance serves all JSON work; fromJson turns parse failures into null, while
 * toJson leaves Gson's own behaviour in place.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.google.gson.Gson;

public class WMRGsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /** Null for bad JSON. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

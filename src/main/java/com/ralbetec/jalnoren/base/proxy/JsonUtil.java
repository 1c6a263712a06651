/*
 * Serializes any object to a JSON string with one shared default Gson instance.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.google.gson.Gson;

/**
 * JSON writing for logs and callbacks.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

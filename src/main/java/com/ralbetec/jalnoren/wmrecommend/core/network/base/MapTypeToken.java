/*
 * Subclassing fixes TreeMap<String, String> as a type Gson can see at runtime, so a header map can
 * be read into a sorted map.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

/** Gson type of the request header map, for the log. */
public class MapTypeToken extends TypeToken<TreeMap<String, String>> {
    public MapTypeToken(LoggingInterceptor interceptor) {
    }
}

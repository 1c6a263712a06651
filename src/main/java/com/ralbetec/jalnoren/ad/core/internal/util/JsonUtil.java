/*
 * Wraps one shared Gson for plain serialising and parsing, and builds a separate pretty-printing
 * Gson only for indented debug text.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/** Gson helpers of the ad SDK. */
public class JsonUtil {
    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** The JSON string indented, for the debug log; a string that is not JSON comes back as it is. */
    public static String getJsonFormatStringFromObject(Object object) {
        try {
            // A String is taken as JSON text as it is, because serialising it would only wrap it
            // in quotes.
            String json = object instanceof String ? (String) object : toJson(object);
            // Parsing and then re-serialising with pretty printing gives the indented form; a
            // parse failure drops to the catch.
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }
}

/*
 * One shared Gson instance for the market SDK's JSON; callers also use it directly for parsing.
 */
package com.ralbetec.jalnoren.bbmarket.util.json;

import com.google.gson.Gson;

public class JsonUtil {
    public static Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}

/*
 * Builds the app server's and the account service's URLs from fixed bases, and passes the game's
 * common headers on to ProjectUtil. Paths are appended as given, so a path starting with a slash
 * doubles the slash.
 */
package com.jalnoren.utils.downloadutils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

import java.util.Map;

/**
 * The app server's addresses, and the common headers the game gives its requests.
 */
public class ApiManager {

    public static final String COMMON_BASE_URL = "https://api.example/";
    public static final String ACCOUNT_BASE_URL = "https://api.example/account/";

    /**
     * The app server's URL of a path such as "v4/get_force_update".
     */
    public static String getCommonUrl(String path) {
        return COMMON_BASE_URL + path;
    }

    /**
     * The account service's URL of a path such as "V2/Feedback/add".
     */
    public static String getAccountUrl(String path) {
        return ACCOUNT_BASE_URL + path;
    }

    /**
     * The game's common headers, a JSON object of names and values: they go into the header info
     * of the app server's requests from now on; empty or bad JSON clears them.
     */
    public static void setCommonHeaderMap(String json) {
        Map<String, String> headers = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeToken subclass keeps the Map<String, String> type at run time,
                // so Gson builds a map: {"a":"1"} gives a=1, and the JSON literal null gives null.
                headers = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (RuntimeException e) {
                headers = null;
            }
        }
        ProjectUtil.setExtraHeaders(headers);
    }
}

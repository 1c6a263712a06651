/*
 * Derives file names from URLs with Uri and builds full permission names.
 */
package com.jalnoren.utils;

import android.net.Uri;

/**
 * 字符串工具
 */
public class StringUtil {

    /** The last segment of the url's path, e.g. "a.png" for "https://h/x/a.png?v=1". */
    public static String getFileName(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }

    public static String getFileNameWithOutExtension(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names like ".nomedia" whole, and "a.tar.gz" gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The full name of an Android permission, e.g. "android.permission.CAMERA" for "CAMERA". */
    public static String getPermission(String name) {
        return "android.permission." + name;
    }
}

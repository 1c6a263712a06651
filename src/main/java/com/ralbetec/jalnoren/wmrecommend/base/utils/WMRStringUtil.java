/*
 * String helpers for URLs and dotted version names.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.text.TextUtils;

public class WMRStringUtil {
    /** The last path part of a url, without its query: ".../a/b.png?x=1" gives "b.png". */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        // A path with no slash gives lastIndexOf -1 and so returns the whole path; a URL ending in
        // a slash gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** "2.1.1" gives 211. */
    public static int getVersionCode(String versionName) {
        try {
            // Dots are dropped and the rest is parsed; a null or non-numeric name lands in the
            // catch and gives 0.
            return Integer.parseInt(versionName.replace(".", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}

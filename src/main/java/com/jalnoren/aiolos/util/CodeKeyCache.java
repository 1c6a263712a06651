/*
 * Fetches two keys from CodeKey on first use and keeps them in public static fields. Later calls
 * return the cached field and fetch again only while it is empty.
 */
package com.jalnoren.aiolos.util;

import android.text.TextUtils;

import com.jalnoren.aiolos.CodeKey;

public class CodeKeyCache {

    public static String primaryKey = "";
    public static String secondaryKey = "";

    public static String getPrimaryKey() {
        if (TextUtils.isEmpty(primaryKey)) {
            primaryKey = CodeKey.getPrimaryKey();
        }
        return primaryKey;
    }

    public static String getSecondaryKey() {
        try {
            // A failed fetch is printed and the current value, possibly empty, is returned, so the
            // next call tries again.
            if (TextUtils.isEmpty(secondaryKey)) {
                secondaryKey = CodeKey.getSecondaryKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secondaryKey;
    }
}

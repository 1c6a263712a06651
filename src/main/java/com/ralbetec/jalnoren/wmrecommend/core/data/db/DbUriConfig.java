/*
 * Shared holder, created on the first getInstance call, for the report, delete and download
 * content URIs, plus the provider authority built from the package name.
 */
package com.ralbetec.jalnoren.wmrecommend.core.data.db;

import android.content.Context;
import android.net.Uri;

/**
 * 功能：数据库表对应的 Uri
 */
public class DbUriConfig {

    public Uri reportUri;
    public Uri deleteUri;
    public Uri downloadUri;
    public static DbUriConfig instance;

    public static DbUriConfig getInstance() {
        if (instance == null) {
            instance = new DbUriConfig();
        }
        return instance;
    }

    public static String getAuthority(Context context) {
        try {
            // For package a.b the authority is a.b.wmr; on an exception an empty string is
            // returned.
            return context.getPackageName() + ".wmr";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

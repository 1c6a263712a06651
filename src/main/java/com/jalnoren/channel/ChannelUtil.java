/*
 * Channel checks are case-insensitive substring tests on the channel string, so "HuaweiStore" or
 * "oppo_cn" both match their vendor.
 */
package com.jalnoren.channel;

import com.jalnoren.utils.ApkUtil;

/**
 * The channel the app was built for (the manifest's CHANNEL meta-data, as ApkUtil reads it).
 */
public class ChannelUtil {

    public static String getModificationChannel() {
        return ApkUtil.getChannel();
    }

    public static boolean isHuawei() {
        // Calls toLowerCase directly, so it needs ApkUtil to return a non-null channel.
        return getModificationChannel().toLowerCase().contains("huawei");
    }

    public static boolean isOppo() {
        return getModificationChannel().toLowerCase().contains("oppo");
    }
}

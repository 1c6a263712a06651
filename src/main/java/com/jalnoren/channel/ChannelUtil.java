package com.jalnoren.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalnoren.aiolos.Aiolos2;

/**
 * The channel the app was built for, from the meta-data "CHANNEL" of the manifest.
 */
public class ChannelUtil {
    private static String channel;

    public static String getModificationChannel() {
        if (channel == null) {
            Context context = Aiolos2.getInstance().getContext();
            if (context == null) {
                return "";
            }
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                channel = info.metaData == null ? "" : String.valueOf(info.metaData.get("CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                channel = "";
            }
        }
        return channel;
    }

    public static boolean isHuawei() {
        return getModificationChannel().toLowerCase().contains("huawei");
    }

    public static boolean isOppo() {
        return getModificationChannel().toLowerCase().contains("oppo");
    }
}

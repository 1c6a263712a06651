/*
 * Helpers of the market SDK: logging gated by showLog, an installed-app check, and store jumps.
 * Every jump ends in start, which builds a VIEW intent, optionally pins it to one package and
 * reports any failure with a toast on the main thread.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/** Log, installed-app check and store opening of the market SDK. */
public class AppUtil {
    /**
     * False by default, so log prints nothing until it is set; logWithLevel bypasses the flag.
     */
    public static boolean showLog;

    public static void log(String tag, String msg) {
        log("d", tag, msg);
    }

    public static void log(String level, String tag, String msg) {
        if (showLog) {
            logWithLevel(level, tag, msg);
        }
    }

    /**
     * Any level other than "e" and "i", including null, logs at debug.
     */
    public static void logWithLevel(String level, String tag, String msg) {
        if ("e".equals(level)) {
            Log.e(tag, msg);
        } else if ("i".equals(level)) {
            Log.i(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    /** Tells the user that no store could be opened. */
    public static void onJumpFailed() {
        log("e", "BBM_跳转市场", "jump failed");
        final Context context = BBMCoreUtil.getContext();
        // Posting to the main looper lets the toast appear even when start fails on a background
        // thread, such as OkHttp's callback thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "打开应用市场失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // A missing package throws NameNotFoundException, which is caught and read as not
            // installed.
            return BBMCoreUtil.getContext().getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The app's page in the given store, telling the store which app sent the user. */
    public static void openMarket(Context context, String callingPackageName, String packageName, String marketPackageName) {
        String url = "market://details?id=" + packageName;
        if (!TextUtils.isEmpty(callingPackageName)) {
            url += "&caller=" + callingPackageName;
        }
        start(context, url, marketPackageName);
    }

    /** The app's page in whichever store opens market:// links. */
    public static void openMarket(Context context, String packageName) {
        // A null package leaves the system to choose among all handlers of the link.
        start(context, "market://details?id=" + packageName, null);
    }

    public static void openMarketByDefaultMethod(Context context, String packageName) {
        openMarket(context, packageName);
    }

    public static void start(Context context, String url, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-activity context, such as the one from BBMCoreUtil, start an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            onJumpFailed();
        }
    }
}

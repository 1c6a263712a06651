/*
 * Static accessors over the App singleton: context, current activity and package name, plus checks
 * for a debuggable build, a stored auto-debug switch and the main process. Each call reads
 * App.get() afresh.
 */
package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.jalnoren.app.App;

import java.util.List;

/**
 * 基础帮助类: the application context, the current activity and the debug and process flags.
 */
public class BBHelper {

    private static final String DEBUG_PREFS = "bb_debug";

    public static Context getAppContext() {
        return App.get();
    }

    public static Activity getCurActivity() {
        // App.get() is checked first, so before the application exists this yields null rather
        // than throwing.
        return App.get() == null ? null : App.get().getCurAct();
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    /**
     * Debug is the debuggable flag of the installed application.
     */
    public static boolean isDebug() {
        Context context = getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Automatic debug mode: a debuggable build with the auto-debug switch on in the debug prefs. */
    public static boolean isAutoDebugMode() {
        // isDebug is false on a null context, so the context is non-null when the preferences are
        // read; the stored switch defaults to off.
        return isDebug() && getAppContext().getSharedPreferences(DEBUG_PREFS, Context.MODE_PRIVATE).getBoolean("auto_debug", false);
    }

    public static boolean isMainProcess() {
        Context context = getAppContext();
        // Whenever the answer is unknown (no context, no process list, own pid not listed) the
        // process counts as main.
        if (context == null) {
            return true;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Main means the process name equals the package name exactly; a name with a
                // suffix such as ":push" is a secondary process.
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /** Whether this is a debug build of the app (the same test as isDebug). */
    public static boolean isDebugApp() {
        return isDebug();
    }
}

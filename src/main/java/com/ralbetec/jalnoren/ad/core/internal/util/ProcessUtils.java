/*
 * Decides whether the code runs in the app's main process by comparing the current process name
 * with the package name.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** Which process the SDK runs in. */
public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        String processName = null;
        // From API 28 the name comes straight from Application. Older versions search the running
        // processes for this process's pid.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        // When no name is found, the check answers true, so a failed lookup treats the process as
        // the main one.
        return processName == null || processName.equals(context.getPackageName());
    }
}

package com.jalnoren.utils.downloadutils;

import android.content.BroadcastReceiver;

import com.jalnoren.app.App;

/**
 * 安装工具: keeps the receiver that waits for an install, and lets it go when the game screen
 * closes.
 */
public class InstallUtil {

    private static final InstallUtil INSTANCE = new InstallUtil();
    private BroadcastReceiver installReceiver;

    public static InstallUtil get() {
        return INSTANCE;
    }

    /** Safe to call more than once. */
    public synchronized void destory() {
        if (installReceiver != null) {
            try {
                App.get().unregisterReceiver(installReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            installReceiver = null;
        }
    }
}

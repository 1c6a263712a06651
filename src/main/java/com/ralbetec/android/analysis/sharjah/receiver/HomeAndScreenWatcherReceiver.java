/*
 * Turns two system broadcasts into one callback: a system dialog closing with reason homekey or
 * recentapps, and the screen turning off. Both are reported with pressHomeKey true and the reason.
 */
package com.ralbetec.android.analysis.sharjah.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches the system dialogs closing for the home and recent-apps keys, and the screen going off.
 */
public class HomeAndScreenWatcherReceiver extends BroadcastReceiver {
    private IHomeWatchCallBack iHomeWatchCallBack;

    public void setiHomeWatchCallBack(IHomeWatchCallBack iHomeWatchCallBack) {
        this.iHomeWatchCallBack = iHomeWatchCallBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no callback set, every broadcast is ignored.
        if (iHomeWatchCallBack == null) {
            return;
        }
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra("reason");
            // A system dialog closing for any other reason is ignored.
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                iHomeWatchCallBack.clickHomeKeyCallBack(true, reason);
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // Screen-off is passed with the reason text screenoff.
            iHomeWatchCallBack.clickHomeKeyCallBack(true, "screenoff");
        }
    }
}

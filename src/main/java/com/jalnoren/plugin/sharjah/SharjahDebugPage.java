package com.jalnoren.plugin.sharjah;

import android.util.Log;

import com.jalnoren.aiolos.Aiolos;

/**
 * The Sharjah debug page: what the stats SDKs run with, for a tester to read (tag "sharjah").
 */
public class SharjahDebugPage {

    public static void createDebugSystemPage() {
        Aiolos aiolos = Aiolos.getInstance();
        Log.d(PluginSharjah.TAG, "deviceId=" + aiolos.getDeviceid() + " sessionId=" + aiolos.getCurrentSessionId()
                + " deviceInit=" + aiolos.getDeviceInitInfo());
    }
}

/*
 * Reads the active network as one of three states and posts transitions. postIfChanged compares
 * the state with the last posted value in Constant, updates that value, then tells the watcher;
 * both receivers call it, so all change filtering happens there.
 */
package com.ralbetec.android.networkchange.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.Constant;

public class NetWorkStateUtil {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /**
     * The active network: NONE, WIFI or MOBILE (any other connected type counts as mobile).
     */
    @SuppressWarnings("deprecation")
    public static int getNetWorkState() {
        ConnectivityManager manager = (ConnectivityManager) BBModuleManager.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager, no active network, and a network that exists but is not connected all give
        // NONE.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    /**
     * Posts the current state to the watcher when it differs from the last one posted.
     */
    public static void postIfChanged() {
        int now = getNetWorkState();
        int old = Constant.oldNetWorkState;
        if (now != old) {
            // Stored before posting, so a listener that re-reads the state sees it already
            // updated. With old 1 and now 0, 0 is stored and then (1, 0) is posted.
            Constant.oldNetWorkState = now;
            BBNetWorkChange.getInstance(BBModuleManager.getContext()).postNetState(old, now);
        }
    }
}

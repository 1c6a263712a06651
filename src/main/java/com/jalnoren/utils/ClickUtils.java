/*
 * Debounces taps with one shared record of the last tapped view id and its time.
 */
package com.jalnoren.utils;

import android.view.View;

public class ClickUtils {

    private static final long INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId;

    /**
     * True when the same view was clicked again within 500 ms.
     */
    public static boolean isFastDoubleClick(View view) {
        long now = System.currentTimeMillis();
        int id = view == null ? 0 : view.getId();
        // The record is shared by all views and updated on every call. Taps on one id at 0, 400
        // and 800 ms give false, true, true. A null view counts as id 0.
        boolean fast = id == lastViewId && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        lastViewId = id;
        return fast;
    }
}

/*
 * Sets the window's system UI flags to hide the navigation and status bars; IMMERSIVE_STICKY lets
 * a swipe show them briefly before they hide again.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.view.View;
import android.view.Window;

public class WMRVirtualKeyUtil {
    /** Hides the navigation bar of a (dialog) window, as the full-screen game does. */
    public static void hideVirtualKeyWindow(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}

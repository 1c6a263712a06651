package com.superdo.magina.autolayout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for the outside autolayout library (com.superdo.magina.autolayout), which no registry
 * serves: the layout unit, screen pixels per design pixel. Written from the project's calls.
 */
public final class AutoLayout {

    public enum ScreenOrientation {LANDSCAPE, PORTRAIT}

    private static int uiLongSide = 1920;
    private static int uiShortSide = 1080;

    /**
     * Sets the design size. The design's sides are matched with the screen's long and short
     * sides, so callers may give them in either order for either orientation.
     */
    public static void setUISizeAndScreenOrientation(int uiWidth, int uiHeight, ScreenOrientation orientation) {
        uiLongSide = Math.max(uiWidth, uiHeight);
        uiShortSide = Math.min(uiWidth, uiHeight);
    }

    /**
     * Screen pixels per design pixel: the smaller of the two side ratios, so a design fits the
     * screen whole.
     */
    public static float getUnitSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int screenLong = Math.max(dm.widthPixels, dm.heightPixels);
        int screenShort = Math.min(dm.widthPixels, dm.heightPixels);
        return Math.min((float) screenLong / uiLongSide, (float) screenShort / uiShortSide);
    }
}

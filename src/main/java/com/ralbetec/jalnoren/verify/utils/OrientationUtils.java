/*
 * Reports whether the activity's current configuration is landscape; an undefined orientation
 * counts as not landscape.
 */
package com.ralbetec.jalnoren.verify.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class OrientationUtils {

    private static final OrientationUtils INSTANCE = new OrientationUtils();

    public static OrientationUtils get() {
        return INSTANCE;
    }

    public boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

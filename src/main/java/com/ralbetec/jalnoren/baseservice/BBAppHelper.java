/*
 * Small static helpers over the app: the version code from App's app info, the channel from
 * ApkUtil, and a reset of a context's resources to the JVM default locale.
 */
package com.ralbetec.jalnoren.baseservice;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;

import java.util.Locale;

/**
 * App helpers of the base service.
 */
public class BBAppHelper {

    public static int getVersionCode() {
        return App.getAppInfo().getVersionCode();
    }

    /**
     * Puts the context's resources back on the default locale, so a page follows the language the
     * app runs in.
     */
    public static void resetLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = Locale.getDefault();
        // Updates only when the locales differ; e.g. a default of zh_CN against a configuration on
        // en_US sets zh_CN, while equal locales leave the resources untouched.
        if (!locale.equals(configuration.locale)) {
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /** The channel the build is for (the CHANNEL meta-data). */
    public static String getChannel() {
        return ApkUtil.getChannel();
    }
}

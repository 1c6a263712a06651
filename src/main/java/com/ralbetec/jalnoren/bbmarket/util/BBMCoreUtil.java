/*
 * Static shortcuts for the market SDK: the context from BBModuleManager, the configured channel,
 * and the flag set by the default-method check.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.bbmarket.manager.ConfigManager;
import com.ralbetec.jalnoren.bbmarket.manager.DefaultMethodConfig;

public class BBMCoreUtil {
    public static Context getContext() {
        return BBModuleManager.getContext();
    }

    public static String getChannel() {
        return ConfigManager.getInstance().channel;
    }

    /**
     * Reads the volatile flag, so it returns false before the check has run.
     */
    public static boolean isSupportToUseDefaultMethodToOpenMarket() {
        return DefaultMethodConfig.getInstance().supportDefaultMethod;
    }
}

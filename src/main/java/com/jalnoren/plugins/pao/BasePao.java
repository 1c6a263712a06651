/*
 * getPlugin looks a name up in BBModuleManager and hands the result back as whatever type the
 * caller expects.
 */
package com.jalnoren.plugins.pao;

import com.ralbetec.android.base.BBModuleManager;

/**
 * 插件接口基类: finds a plugin's implementation through the module registry; null when the plugin
 * is not in the app.
 */
public class BasePao {

    @SuppressWarnings("unchecked")
    public static <T> T getPlugin(String name) {
        // The cast is unchecked, so a wrong expected type fails where the result is used, not
        // here.
        return (T) BBModuleManager.getModule(name);
    }
}

/*
 * Looks up a module by name in BBModuleManager and returns it as a plain Object for the caller to
 * cast.
 */
package com.jalnoren.utils;

import com.ralbetec.android.base.BBModuleManager;

/**
 * 插件查找, through the module registry.
 */
public class PluginUtil {

    public static Object getPlugin(String name) {
        return BBModuleManager.getModule(name);
    }
}

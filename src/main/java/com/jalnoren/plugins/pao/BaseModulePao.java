/*
 * Subclasses name the plugin and build a fallback. getModule asks PluginUtil for the plugin on
 * every call and creates the fallback only when no plugin is found.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.PluginUtil;

/**
 * A plugin access object that always answers: the plugin when the app has it, else its default
 * module.
 */
public abstract class BaseModulePao<T> {

    private T defaultModule;

    protected abstract String getModuleName();

    protected abstract T createDefaultModule();

    @SuppressWarnings("unchecked")
    public T getModule() {
        Object plugin = PluginUtil.getPlugin(getModuleName());
        if (plugin != null) {
            // The cast is unchecked, so a plugin of another type fails only where the caller uses
            // it as T.
            return (T) plugin;
        }
        // Created on first need and kept, so later calls without the plugin return the same
        // default object.
        if (defaultModule == null) {
            defaultModule = createDefaultModule();
        }
        return defaultModule;
    }
}

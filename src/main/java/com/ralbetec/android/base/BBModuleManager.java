/*
 * Keeps a process-wide map from module name to BaseModule and wraps any plain object it is given
 * in a small BaseModule that hands the object back. getModule returns the implementation, so a
 * caller gets the same object whether a BaseModule or a plain object was registered. The app
 * context comes from BBHelper.
 */
package com.ralbetec.android.base;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块管理: the one registry of modules by name. ModuleManager, BasePao and PluginUtil look up
 * through it.
 */
public class BBModuleManager {

    private static final Map<String, BaseModule> MODULES = new ConcurrentHashMap<>();

    public static Context getContext() {
        return BBHelper.getAppContext();
    }

    /**
     * Registers a module, or any object that is its own implementation, under a name.
     */
    public static void addModule(String name, Object module) throws ModuleExistException {
        // A name already in the map throws ModuleExistException and leaves the first module in
        // place.
        if (MODULES.containsKey(name)) {
            throw new ModuleExistException(name);
        }
        // A BaseModule is stored as it is; anything else is wrapped, so getModule later returns
        // the object itself.
        MODULES.put(name, module instanceof BaseModule ? (BaseModule) module : new ObjectModule(name, module));
    }

    public static void removeModule(String name) {
        MODULES.remove(name);
    }

    /** The registered module, or null when none has that name. */
    public static BaseModule checkModule(String name) {
        // A null name returns null directly, because ConcurrentHashMap.get rejects a null key.
        return name == null ? null : MODULES.get(name);
    }

    /** The implementation of the named module, or null when it is absent. */
    public static Object getModule(String name) {
        BaseModule module = checkModule(name);
        return module == null ? null : module.getIModuleImpl();
    }

    private static class ObjectModule extends BaseModule {
        private final String name;
        private final Object impl;

        ObjectModule(String name, Object impl) {
            // The wrapper takes the app context at the time of registration.
            super(getContext());
            this.name = name;
            this.impl = impl;
        }

        @Override
        public String getModuleName() {
            return name;
        }

        @Override
        public Object getIModuleImpl() {
            return impl;
        }
    }
}

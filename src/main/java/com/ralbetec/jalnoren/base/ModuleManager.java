/*
 * Static pass-through to BBModuleManager for lookup and registration by name.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;

/**
 * Module lookup under its older name; the registry is BBModuleManager.
 */
public class ModuleManager {

    public static Object getModule(String name) {
        return BBModuleManager.getModule(name);
    }

    public static void addModule(String name, Object module) throws ModuleExistException {
        // Any ModuleExistException from BBModuleManager reaches the caller unchanged.
        BBModuleManager.addModule(name, module);
    }
}

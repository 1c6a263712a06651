/*
 * Checked exception for registering a module name twice; the message carries the name.
 */
package com.ralbetec.android.base;

/**
 * Thrown when a module name is registered a second time.
 */
public class ModuleExistException extends Exception {

    public ModuleExistException(String moduleName) {
        super("module already registered: " + moduleName);
    }
}

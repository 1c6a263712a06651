/*
 * Resolves a module implementation by name on first use and caches it, returning the subclass
 * default whenever the lookup throws or yields null.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.android.base.BBModuleManager;

abstract class BaseManagerTemplate<T> {

    private T impl;

    protected T getImpl()
    {
        if (impl == null) {
            synchronized (this)
            {
                if (impl != null) {
                    return impl;
                }
                try
                {
                    impl = (T) BBModuleManager.checkModule(getModuleName()).getIModuleImpl();
                }
                catch (Exception ignored) {
                }
            }
        }
        // A failed lookup is not cached, so each later call retries it and returns the default
        // meanwhile.
        if (impl == null) {
            return getDefaultModule();
        }
        return impl;
    }

    protected abstract String getModuleName();

    protected abstract T getDefaultModule();

}

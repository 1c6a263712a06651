/*
 * Base for registry modules that exposes a typed implementation and version code through
 * BaseModule's untyped getters.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.BaseModule;

/**
 * An SDK module of the registry with a typed implementation and a version.
 */
public abstract class BBModule<T> extends BaseModule {

    protected abstract T getModuleImpl();

    public abstract int getVersionCode();

    public abstract String getVersionName();

    @Override
    public Object getIModuleImpl() {
        return getModuleImpl();
    }

    @Override
    public int getModuleVersion() {
        // getVersionName is not used by these bridges; the registry sees only the code.
        return getVersionCode();
    }
}

/*
 * Base class of a named module. Subclasses supply the name and the implementation object. They may
 * override the description, version, dependency list and release, which default to the name, 0, an
 * empty array and doing nothing.
 */
package com.ralbetec.android.base;

import android.content.Context;

/**
 * 模块基类: a named module whose implementation the module lookup hands out.
 */
public abstract class BaseModule {

    protected Context mContext;

    public BaseModule() {
        this(BBModuleManager.getContext());
    }

    public BaseModule(Context context) {
        mContext = context;
    }

    public abstract String getModuleName();

    /** The object callers get when they look the module up by name. */
    public abstract Object getIModuleImpl();

    public String desc() {
        return getModuleName();
    }

    public int getModuleVersion() {
        return 0;
    }

    public String[] listDependencies() {
        return new String[0];
    }

    public void release() {
    }
}

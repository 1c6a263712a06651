/*
 * Generic base for modules built on BaseModule. T is the type getModuleImpl returns, and
 * getIModuleImpl hands that object out untyped through the base class. Every lifecycle hook is an
 * empty default, so a module overrides only the ones it needs.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralbetec.android.base.BaseModule;

/**
 * 应用模块: created by AppModuleManager at start, registered by its name when autoRegister() says
 * so, told of SDK init, the home page's life and the app's background and foreground.
 */
public abstract class AppModule<T> extends BaseModule {

    public AppModule(Context context) {
        super(context);
    }

    /** The object the module lookup hands out for this module. */
    protected abstract T getModuleImpl();

    @Override
    public Object getIModuleImpl() {
        return getModuleImpl();
    }

    /** Whether the app takes this module in. */
    protected boolean autoRegister() {
        return true;
    }

    public boolean isAutoRegister() {
        // A public wrapper, so the manager can read the protected autoRegister hook.
        return autoRegister();
    }

    /** Runs in the application's onCreate, before any page. */
    public void onApplicationCreate() {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void initSDK() {
    }

    public void afterSDKInit() {
    }

    public void onHomePageCreate(Activity activity, Bundle bundle) {
        // A module that overrides this two-argument form without calling super never gets the
        // no-argument onHomePageCreate.
        onHomePageCreate();
    }

    /** For modules that need nothing of the home page but its creation. */
    public void onHomePageCreate() {
    }

    public void onHomePagePause(Activity activity) {
    }

    public void onHomePageResume(Activity activity) {
    }

    public void onAppBackground() {
    }

    public void onAppForeground() {
    }
}

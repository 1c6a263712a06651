/*
 * Singleton that builds the app's module list once, registers each auto-registering module with
 * BBModuleManager by name, and then fans application, activity, home-page, foreground-background
 * and SDK-init events out to those modules in list order. Creation is lazy: the first
 * onApplicationCreate or initSDK triggers it, and events sent earlier reach no module. initSDK
 * runs once, wrapping the modules' init between callbacks registered beforehand.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.aboutus.PluginAboutUs;
import com.jalnoren.plugin.adbase.PluginAdBase;
import com.jalnoren.plugin.agreement.PluginAgreement;
import com.jalnoren.plugin.backgroundmanager.PluginBackgroundManager;
import com.jalnoren.plugin.config.PluginConfig;
import com.jalnoren.plugin.gamefix.PluginGameFix;
import com.jalnoren.plugin.googleupdate.PluginGoogleUpdate;
import com.jalnoren.plugin.remoteconfig.PluginRemoteConfig;
import com.jalnoren.plugin.main.PluginMain;
import com.jalnoren.plugin.parentcenterinsert.PluginParentCenterInsert;
import com.jalnoren.plugin.rate.PluginRate;
import com.jalnoren.plugin.sharjah.PluginSharjah;
import com.jalnoren.plugin.shell.PluginShell;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 模块管理: creates the app's modules, registers each by its name, runs their SDK init and hands
 * them the home page's life and the app's background and foreground.
 */
public class AppModuleManager {

    private static final AppModuleManager INSTANCE = new AppModuleManager();

    /**
     * Filled only by createIfNeeded with the modules that auto-register, in createModules order.
     */
    private final List<AppModule<?>> modules = new ArrayList<>();
    /**
     * Copy-on-write, so callbacks may be added while initSDK iterates them.
     */
    private final List<InitSDKCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean created;
    private boolean initSDK;

    public interface InitSDKCallback {
        void beforeSDKInit();

        void afterSDKInit();
    }

    public static AppModuleManager get() {
        return INSTANCE;
    }

    /** Every module of the app, one line each. */
    private static List<AppModule<?>> createModules(Context context) {
        // The order here is the order in which every later event reaches the modules.
        List<AppModule<?>> list = new ArrayList<>();
        list.add(new PluginMain(context));
        list.add(new PluginBackgroundManager(context));
        list.add(new PluginSharjah(context));
        list.add(new PluginRemoteConfig(context));
        list.add(new PluginGoogleUpdate(context));
        list.add(new PluginConfig(context));
        list.add(new PluginGameFix(context));
        list.add(new PluginShell(context));
        list.add(new PluginAdBase(context));
        list.add(new PluginParentCenterInsert(context));
        list.add(new PluginAgreement(context));
        list.add(new PluginAboutUs(context));
        list.add(new PluginRate(context));
        return list;
    }

    private synchronized void createIfNeeded() {
        if (created) {
            return;
        }
        // Set before building, so even if a constructor throws the list is not built again.
        created = true;
        for (AppModule<?> module : createModules(BBHelper.getAppContext())) {
            // A module that is not auto-registered is neither registered nor given any event.
            if (!module.isAutoRegister()) {
                continue;
            }
            try {
                BBModuleManager.addModule(module.getModuleName(), module);
            } catch (ModuleExistException e) {
                // A duplicate name is only printed; the module still joins the list below and gets
                // every event.
                e.printStackTrace();
            }
            modules.add(module);
        }
    }

    /** The application's onCreate: the modules are made and told, before any page. */
    public void onApplicationCreate() {
        createIfNeeded();
        for (AppModule<?> module : modules) {
            module.onApplicationCreate();
        }
    }

    public void onActivityPaused(Activity activity) {
        for (AppModule<?> module : modules) {
            module.onActivityPaused(activity);
        }
    }

    public void onActivityResumed(Activity activity) {
        for (AppModule<?> module : modules) {
            module.onActivityResumed(activity);
        }
    }

    public void initSDK() {
        createIfNeeded();
        // Only the first call does the work; callbacks added after it are never called.
        if (initSDK) {
            return;
        }
        for (InitSDKCallback callback : callbacks) {
            callback.beforeSDKInit();
        }
        // Every module finishes initSDK before any module's afterSDKInit runs.
        for (AppModule<?> module : modules) {
            module.initSDK();
        }
        for (AppModule<?> module : modules) {
            module.afterSDKInit();
        }
        // Set between the two phases: modules' afterSDKInit still see hasInitSDK false, callbacks'
        // afterSDKInit see true.
        initSDK = true;
        for (InitSDKCallback callback : callbacks) {
            callback.afterSDKInit();
        }
    }

    public boolean hasInitSDK() {
        // True only after initSDK has run the modules' afterSDKInit.
        return initSDK;
    }

    /**
     * No duplicate check: a callback added twice is called twice in each phase.
     */
    public void addInitSDKCallback(InitSDKCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Home-page and background events are plain fan-out with no state kept here.
     */
    public void onHomePageCreate(Activity activity, Bundle bundle) {
        for (AppModule<?> module : modules) {
            module.onHomePageCreate(activity, bundle);
        }
    }

    public void onHomePagePause(Activity activity) {
        for (AppModule<?> module : modules) {
            module.onHomePagePause(activity);
        }
    }

    public void onHomePageResume(Activity activity) {
        for (AppModule<?> module : modules) {
            module.onHomePageResume(activity);
        }
    }

    /**
     * Nothing here tracks whether the app is already in background, so a repeated call reaches the
     * modules again.
     */
    public void onAppBackground() {
        for (AppModule<?> module : modules) {
            module.onAppBackground();
        }
    }

    public void onAppForeground() {
        for (AppModule<?> module : modules) {
            module.onAppForeground();
        }
    }
}

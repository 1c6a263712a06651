/*
 * Loads hot-fix patches after each config request, and registers the module only in the main
 * process. HotFixManager's singleton does the loading and is also the implementation the module
 * exposes.
 */
package com.jalnoren.plugin.gamefix;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

/**
 * Game hot-fix patches: once the config has come, the patches it names are fetched and unpacked.
 */
public class PluginGameFix extends AppModule<HotFixManager> {

    public PluginGameFix(Context context) {
        super(context);
    }

    @Override
    protected boolean autoRegister() {
        return BBHelper.isMainProcess();
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // The lambda ignores its success argument, so loadPatches runs whatever value the request
        // callback passes.
        ConfigManager.getInstance().addRequestCallback(success -> HotFixManager.getInstance().loadPatches());
    }

    @Override
    protected HotFixManager getModuleImpl() {
        return HotFixManager.getInstance();
    }

    @Override
    public String desc() {
        return "游戏热修复组件";
    }

    @Override
    public String getModuleName() {
        return "GameFix";
    }
}

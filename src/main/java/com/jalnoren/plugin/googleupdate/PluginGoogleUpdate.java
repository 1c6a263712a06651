/*
 * Ties UpdateChecker's singleton to the module lifecycle, in the main process only. Its update
 * manager is set up once after the SDKs start, and the update dialog is offered when the home page
 * is created. On every home-page resume, the downloaded-update check runs first and the
 * interrupted-update check second. The module has no separate API, so it exposes itself.
 */
package com.jalnoren.plugin.googleupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.googleupdate.common.UpdateChecker;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Google Play in-app update: asks the store at start, offers the update on the game screen and
 * finishes a downloaded or interrupted one when the game screen comes back.
 */
public class PluginGoogleUpdate extends AppModule<Object> {

    public PluginGoogleUpdate(Context context) {
        super(context);
    }

    @Override
    protected boolean autoRegister() {
        return BBHelper.isMainProcess();
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        UpdateChecker.INSTANCE.initUpdateManager();
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle bundle) {
        super.onHomePageCreate(activity, bundle);
        UpdateChecker.INSTANCE.showUpdateDialog();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        super.onHomePageResume(activity);
        UpdateChecker.INSTANCE.checkDownloadedUpdate();
        UpdateChecker.INSTANCE.checkInterruptedUpdate();
    }

    @Override
    protected Object getModuleImpl() {
        // Returning this exposes the module object itself, which offers nothing beyond its
        // lifecycle hooks.
        return this;
    }

    @Override
    public String desc() {
        return "谷歌商店更新组件";
    }

    @Override
    public String getModuleName() {
        return "GoogleUpdate";
    }
}

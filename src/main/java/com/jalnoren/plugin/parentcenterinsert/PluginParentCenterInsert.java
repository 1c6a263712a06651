/*
 * Exposes the parent-centre interstitial through IParentCenterInsert by passing every call to
 * ParentCenterInsertManager's singleton. The module object is its own implementation. It keeps no
 * state of its own: loaded state, pause and resume handling and audio release all live in the
 * manager.
 */
package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IParentCenterInsert;

/**
 * The parent-centre interstitial plugin: ParentCenterInsertManager behind IParentCenterInsert. It
 * loads the ad when the home page opens and again each time it comes back, so the parent centre
 * finds one ready.
 */
public class PluginParentCenterInsert extends AppModule<IParentCenterInsert> implements IParentCenterInsert {

    public PluginParentCenterInsert(Context context) {
        super(context);
    }

    @Override
    protected IParentCenterInsert getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.ParentCenterInsert;
    }

    @Override
    public String desc() {
        return "家长中心插屏";
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle bundle) {
        loadParentCenterInsert();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        // Each resume asks for a load again. The manager decides whether an ad that is already
        // loaded is kept.
        loadParentCenterInsert();
    }

    @Override
    public void loadParentCenterInsert() {
        ParentCenterInsertManager.getInstance().load();
    }

    @Override
    public boolean isParentCenterInsertLoad() {
        return ParentCenterInsertManager.getInstance().isLoaded();
    }

    @Override
    public void onPauseParentCenterInsert(Activity activity) {
        // The caller's activity is handed straight to the manager, here and in the resume hook
        // below.
        ParentCenterInsertManager.getInstance().onPause(activity);
    }

    @Override
    public void onResumeParentCenterInsert(Activity activity) {
        ParentCenterInsertManager.getInstance().onResume(activity);
    }

    @Override
    public void parentCenterInsertReleaseAudio() {
        ParentCenterInsertManager.getInstance().releaseAudio();
    }

    @Override
    public boolean showParentCenterInsert() {
        // Shows on whichever activity App reports as current at the moment of the call. The
        // boolean returned is the manager's answer.
        return ParentCenterInsertManager.getInstance().show(App.get().getCurAct());
    }
}

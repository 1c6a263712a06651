/*
 * Main screen on FrameworkActivity: reports an engine type from App.get().u3d, sets
 * AppGlobal.hasMain once created, and tags crash reports with the app state on each resume.
 */
package com.ralbetec.jalnoren;

import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.plugin.main.activity.FrameworkActivity;

/**
 * Main页
 */
public class Main extends FrameworkActivity {
    @Override
    protected int getEngineType() {
        return App.get().u3d ? 2 : 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGlobal.hasMain = true;
    }

    @Override
    protected void onSurfaceViewDestroyTimeOut() {
        super.onSurfaceViewDestroyTimeOut();
        // After the superclass handles either destroy timeout, the whole process ends with
        // System.exit(0).
        System.exit(0);
    }

    @Override
    protected void onDestroyTimeOut() {
        super.onDestroyTimeOut();
        System.exit(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "进入Main");
    }
}

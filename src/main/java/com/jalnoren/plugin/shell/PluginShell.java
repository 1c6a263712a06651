/*
 * Does all of its wiring in initSDK. There is one common-action handler, which is set, while the
 * game-status handler is added next to any others. App.mDeviceIsPad is shared state: it is set at
 * start, then updated on configuration changes. ScreenFoldManager is told only when that flag
 * changes value. CrashExtraInfoManager is given the foreground state and the class of each resumed
 * activity.
 */
package com.jalnoren.plugin.shell;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.managers.AnalyticsManager;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.managers.SaveImageToAlbumManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.managers.ScreenFoldManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.template.GameStatusHandler;

/**
 * 应用外壳: hands the game's actions to the shell's managers, opens a waiting link and records the
 * launch time once the game is in its welcome scene, keeps the crash info's app state, page and battery up to date, and tells
 * the fold listeners when the screen folds or unfolds.
 */
public class PluginShell extends AppModule<Object> {
    /** Screens at least this wide (dp, the smaller side) are a tablet's. */
    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    public PluginShell(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Shell;
    }

    @Override
    public String desc() {
        return "应用外壳";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        AnalyticsManager.startLaunch();
        // Setting the handler replaces any earlier common-action handler, so only this
        // GameActionHandler receives actions.
        EngineMessageManager.setCommonActionHandler(new GameActionHandler());
        BBPermissionRequestManager.getInstance().addListener(SaveImageToAlbumManager.get()::onRequestPermissionsResult);
        EngineMessageManager.addGameStatusHandler(new GameStatusHandler() {
            @Override
            public void gameStart() {
                SchemeManager.get().onWelcomeScene();
                AnalyticsManager.intoWelcomeScenes();
            }

            /** The game asks to exit: the ad data goes first, then the app ends. */
            @Override
            public void exitGame() {
                // The app ends only inside the callback, so the exit waits until sendDataWhenExit
                // calls it.
                AdBasePao.Companion.sendDataWhenExit(() -> App.get().exitImmediately());
            }
        });
        App app = App.get();
        // The flag is set here from the current configuration, so it is correct before any
        // configuration change arrives.
        app.mDeviceIsPad = isPad(app.getResources().getConfiguration());
        app.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration config) {
                // For example, unfolding moves smallestScreenWidthDp from 411 to 673. Since 673 >=
                // 600, the flag flips to true and the fold listeners are told once.
                boolean pad = isPad(config);
                // Only a change in the pad flag notifies. A rotation, or any change that stays on
                // the same side of 600 dp, does nothing.
                if (pad != App.get().mDeviceIsPad) {
                    App.get().mDeviceIsPad = pad;
                    ScreenFoldManager.INSTANCE.forEachFoldChage();
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
        // The SDK starts with the app in front.
        onAppForeground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resumed activity overwrites the page key, so a crash report names the activity
        // class that was resumed last.
        CrashExtraInfoManager.INSTANCE.setExtraInfo(CrashExtraInfoManager.KEY_ACTIVITY, activity.getClass().getName());
    }

    private static boolean isPad(Configuration config) {
        // Exactly 600 dp counts as a tablet; 599 dp does not.
        return config.smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    @Override
    public void onAppForeground() {
        CrashExtraInfoManager.INSTANCE.setExtraInfo(CrashExtraInfoManager.KEY_APP_STATE, "前台");
        CrashExtraInfoManager.INSTANCE.onAppForeground();
    }

    @Override
    public void onAppBackground() {
        CrashExtraInfoManager.INSTANCE.setExtraInfo(CrashExtraInfoManager.KEY_APP_STATE, "后台");
        CrashExtraInfoManager.INSTANCE.onAppBackground();
    }
}

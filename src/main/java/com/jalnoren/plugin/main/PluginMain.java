/*
 * Registers the main-screen module and three start-up steps with StartProcessManager: opening the
 * Main activity, showing the splash loading, and posting the engine's game start. Each step gives
 * the manager a priority and a tag. onHomePageCreate later reports the MainActivity step as
 * started and then done under the same tag. Home-page pause and resume are forwarded to the
 * loading manager.
 */
package com.jalnoren.plugin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.base.constants.StartProcessPriority;
import com.jalnoren.managers.GoogleSplashGameLoadingManager;
import com.jalnoren.plugins.pao.CharactersLoadingPao;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 描述:主界面插件类
 */
public class PluginMain extends AppModule<Object> {
    public static final String TAG = "Main";
    /**
     * Shared by the step registration and onHomePageCreate's markStart/markDone. Both must use
     * this same string for the manager to match the step.
     */
    public static final String TAG_MAIN_ACTIVITY = "MainActivity";
    public static final String TAG_END = "End";
    public static final String TAG_LOADING = "Loading";

    public PluginMain(Context context) {
        super(context);
    }


    @Override
    protected boolean autoRegister() {
        return true;
    }

    @Override
    protected Object getModuleImpl() {
        // The module implementation is this plugin instance itself.
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Main;
    }

    @Override
    public String desc() {
        return "主界面";
    }

    @Override
    public void initSDK() {
        super.initSDK();
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                // When the engine is preloaded, the step uses the PreloadMainActivity priority
                // instead of the MainActivity one.
                return AppGlobal.preLoadEngine ? StartProcessPriority.PreloadMainActivity : StartProcessPriority.MainActivity;
            }

            @Override
            public String getTag() {
                return TAG_MAIN_ACTIVITY;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle bundle) {
                // False when the bundle is null or lacks the key.
                App.get().isFromWonderland = bundle != null && bundle.getBoolean("IS_FROM_WONDERLAND", false);
                Intent intent = new Intent(BBHelper.getAppContext(), Main.class);
                if (bundle != null) {
                    // All launch extras are copied, so Main sees the same parameters the start
                    // step received.
                    intent.putExtras(bundle);
                }
                // The notch height is measured with the application context and passed as the
                // "notchHeight" extra.
                int notchHeight = NotchScreenUtil.getNotchSize(BBHelper.getAppContext());
                intent.putExtra("notchHeight", notchHeight);
                // With the characters loading plugin present, the start is posted through
                // UIUtil.postTaskSafely and uses no enter animation (0). Otherwise it starts
                // directly with fade_in.
                if (CharactersLoadingPao.isExistCharactersLoadingPlugin()) {
                    UIUtil.postTaskSafely(() -> {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(0, R.anim.slide_null);
                    });
                } else {
                    // A non-empty LAUNCH_APP_PARAMS sets the extra to "1", which FrameworkActivity
                    // reads into isJumpRotor. Only this branch sets it.
                    if (bundle != null && !TextUtils.isEmpty(bundle.getString("LAUNCH_APP_PARAMS"))) {
                        // 来自筋斗云的拉起
                        intent.putExtra("IS_JUMP_ROTOR_PACKAGE", "1");
                    }
                    // A failed start is only printed; the step still returns true.
                    try {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void stopProcess() {

            }
        });
        StartProcessManager.getInstance().addProcess(new IStartProcess() {

            @Override
            public int getPriority() {
                return StartProcessPriority.Loading;
            }

            @Override
            public String getTag() {
                return TAG_LOADING;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle bundle) {
                // The loading manager marks the step done once the game has loaded (and the splash
                // banner has had its time, when it shows), whatever this returns.
                return GoogleSplashGameLoadingManager.INSTANCE.showLoading(TAG_LOADING);
            }

            @Override
            public void stopProcess() {

            }
        });
        StartProcessManager.getInstance().addProcess(new IStartProcess() {

            @Override
            public int getPriority() {
                return StartProcessPriority.End;
            }

            @Override
            public String getTag() {
                return TAG_END;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle bundle) {
                // The engine's game start is posted through HandlerUtil rather than run inline.
                // This is the only step that returns false.
                HandlerUtil.post(EngineManager::startGame);
                return false;
            }

            @Override
            public void stopProcess() {

            }
        });
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle bundle) {
        super.onHomePageCreate(activity, bundle);
        // markStart comes before markDone, reporting the MainActivity step both started and
        // finished once the home page exists.
        StartProcessManager.getInstance().markStart(TAG_MAIN_ACTIVITY);
        StartProcessManager.getInstance().markDone(TAG_MAIN_ACTIVITY, activity, bundle);
    }

    @Override
    public void onHomePagePause(Activity activity) {
        super.onHomePagePause(activity);
        // Lets the splash loading manager pause while the home page is in the background;
        // onHomePageResume resumes it.
        GoogleSplashGameLoadingManager.INSTANCE.onPause();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        super.onHomePageResume(activity);
        GoogleSplashGameLoadingManager.INSTANCE.onResume();
    }
}

/*
 * Hosts the game engine as the app's main activity. onCreate registers itself in App, restarts the
 * app after an abnormal start, reads the jump-rotor flag set by PluginMain, shows the splash
 * loading unless the engine was preloaded, starts rubbish removal, may lock landscape, runs the
 * optional DRM check, and links engine events to the loading manager. Navigation is hidden on
 * resume and whenever focus returns. Install utilities and the rubbish task are torn down on
 * finish and destroy. Receivers registered through this activity pass RECEIVER_NOT_EXPORTED on API
 * 26 and above.
 */
package com.jalnoren.plugin.main.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.app.KeyChainProxy;
import com.ralbetec.jalnoren.pc.core.common.AndroidBug5497Workaround;
import com.jalnoren.interfaces.IGameCallback;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.managers.GoogleSplashGameLoadingManager;
import com.jalnoren.managers.StartWindowsLinksManger;
import com.jalnoren.plugins.pao.HuaweiDrmPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;

import java.util.Map;

/**
 * 描述:主界面
 *
 */
public class FrameworkActivity extends BaseGameMainActivity implements IGameCallback {
    /**
     * Must equal the extra name that PluginMain writes for launches carrying LAUNCH_APP_PARAMS.
     */
    public static final String IS_JUMP_ROTOR_PACKAGE = "IS_JUMP_ROTOR_PACKAGE";
    /**
     * 是否来自筋斗云的打开动作
     */
    private boolean isJumpRotor = false;
    /**
     * Created only for one package in onCreate and null otherwise, which is why the attach and
     * detach hooks check for null.
     */
    private AndroidBug5497Workaround bugWorkaround;
    /**
     * Handle from removeRubbish, kept so onDestroy can cancel it.
     */
    private TaskDisposable removeRubbishTask;

    /**
     * 关闭安装相关
     */
    private void destroyInstallUtil() {
        // Called from both finish and onDestroy.
        InstallUtil.get().destory();
    }

    private void setMusicVolumeStream() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Locks only when the app is not vertical and the game config asks to close rotation. Vertical
     * apps keep their default orientation.
     */
    private void lockLandscapeIfNeeded() {
        /*横屏应用才需要锁横屏，否则不锁*/
        if (!App.get().isScreenVertical && App.getGameConf().isCloseRotate()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void finish() {
        destroyInstallUtil();
        super.finish();
    }

    @Override
    protected float getGameRatio() {
        // Reads the MAX_RATATION metadata float, which defaults to 0 when absent.
        return App.getMetaData().getFloat("MAX_RATATION", 0);
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        // Any error from the engine view yields null, so callers must check for null.
        try {
            return getEngineView().getGameSurfaceView();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getLeftPadding() {
        // Returns 0 when there is no surface view or reading its padding throws.
        SurfaceView view = getGameSurfaceView();
        if (view != null) {
            try {
                return view.getPaddingLeft();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    protected int getScreenHeight() {
        return App.getPhoneConf().getHeight();
    }

    @Override
    protected int getScreenWidth() {
        return App.getPhoneConf().getWidth();
    }

    @Override
    public void hideNavigation() {
        setSystemUiInVisibilityHide();
        if (DeviceUtil.isFoldDevice()) {
            // On foldable devices the bars are hidden again each time the system reports them
            // visible.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    setSystemUiInVisibilityHide();
                }
            });
        }
    }

    @Override
    protected boolean isScreenVertical() {
        return App.get().isScreenVertical;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bugWorkaround != null) {
            bugWorkaround.assist(getWindow().getDecorView());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so App.get().mainActivity is already set while the base
        // class initialises.
        App.get().mainActivity = this;
        super.onCreate(savedInstanceState);
        if (ApkUtil.isNotNormalStart()) {
            App.get().restart();
        }
        String packageName = App.get().packName;
        if ("com.kid58.tiyong.characters".equals(packageName)) {
            bugWorkaround = new AndroidBug5497Workaround();
        }
        // Only a non-empty extra sets the flag. A missing intent or extra leaves it false.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(IS_JUMP_ROTOR_PACKAGE))) {
            isJumpRotor = true;
        }
        // When the engine is preloaded, the loading screen is not shown from here.
        if (!AppGlobal.preLoadEngine) {
            GoogleSplashGameLoadingManager.INSTANCE.showLoading();
        }
        removeRubbishTask = BaseServiceManager.get().removeRubbish();
        lockLandscapeIfNeeded();

        // 华为DRM检测
        boolean isHuaweiDrm = App.get().METADATA.getBoolean("IS_HUAWEI_DRM", false);
        if (isHuaweiDrm) {
            HuaweiDrmPao.check();
        }

        initInternational();

        KeyChainProxy.frameInit();

        // The engine's load event marks the game loaded in the loading manager. Its start event
        // hides the loading and starts the links manager.
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onGameLoaded() {
                GoogleSplashGameLoadingManager.INSTANCE.setGameLoad();
            }

            @Override
            public void onGameStart() {
                GoogleSplashGameLoadingManager.INSTANCE.hideLoading();
                StartWindowsLinksManger.INSTANCE.start();
            }
        });
    }

    private void initInternational() {
    }

    @Override
    protected void onDestroy() {
        destroyInstallUtil();
        // 取消清理垃圾任务
        try {
            if (removeRubbishTask != null) {
                removeRubbishTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bugWorkaround != null) {
            bugWorkaround.clear();
        }
    }

    @Override
    protected boolean onInterceptKeyEvent(KeyEvent keyEvent) {
        // The base class decides first. Back is then forced as handled only when the launch was
        // not a jump-rotor one and App's back lock is on. For example, isJumpRotor false with
        // isLockGameBackPress true gives true whatever super returned.
        boolean isDo = super.onInterceptKeyEvent(keyEvent);
        // 返回键按下
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 非筋斗云拉起时
            if (!isJumpRotor) {
                if (App.get().isLockGameBackPress) {
                    isDo = true;
                }
            }
        }
        return isDo;
    }

    @Override
    protected void onPause() {
        // The international pause hook runs before super.onPause, and the resume hook after
        // super.onResume.
        if (ApkUtil.isInternationalApp()) {
            onPauseInternational();
        }
        super.onPause();
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 26 the flagged overload is used, so receivers registered here are not exported.
        // Older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation();
        if (ApkUtil.isInternationalApp()) {
            onResumeInternational();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Navigation is hidden on regaining focus, because dialogs or system UI may have shown the
        // bars.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void setGamePadding(int left, int top, int right, int bottom) {
        // Padding is applied to the game surface view. A missing view or any error leaves the
        // padding unchanged.
        try {
            View view = getGameSurfaceView();
            if (view != null) {
                view.setPadding(left, top, right, bottom);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复
     */
    private void onResumeInternational() {
    }

    /**
     * 暂停
     */
    private void onPauseInternational() {
    }

    @Override
    public Map<String, Object> getHomePageShowParams(boolean hasSplashPage) {
        // Supplies no show parameters.
        return null;
    }

    @Override
    public boolean showHomePage(boolean fromHome, Bundle showPageBundle) {
        // Reports the home page as shown without doing anything.
        return true;
    }

    @Override
    protected int getEngineType() {
        // Requests engine type 0 from the base activity.
        return 0;
    }
}

/*
 * Sets up a full-screen, immersive Android activity that other screens extend, and tracks the
 * display cutout and audio focus for them. Window setup runs in onCreate and is reapplied on
 * resume and on focus gain. When a subclass opts in through registerOrientationEventListener, a
 * sensor listener created in onResume calls refreshNotch. refreshNotch computes an inset rectangle
 * off the calling thread, then posts it to onNotchUpdate, the registered listeners and
 * BBNotchChangeManager. When a subclass opts in through registerAudioFocusChangeListener,
 * BBAudioManager callbacks and user input drive pauseMusic and resumeMusic.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.BBNotchChangeManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.R;
import com.ralbetec.jalnoren.baseservice.core.BBAudioManager;
import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeListener;
import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 父类Activity
 */
public class BaseActivity extends AppCompatActivity implements BBAudioManager.OnAudioFocusChangeListener, INotchChangeManager {

    // 记录刘海屏
    private Rect notchRect;
    /**
     * Static, so it is shared by every BaseActivity instance. It holds a Surface.ROTATION_* value,
     * and -1 means no refresh has completed yet, which forces the next one to notify.
     */
    private static int rotation = -1;
    /**
     * Also static and shared, so a size measured in one activity makes onAttachedToWindow in later
     * activities skip their own refresh.
     */
    private static int notchSize;
    /**
     * Listeners are notified in the order they were added, after onNotchUpdate and before
     * BBNotchChangeManager.
     */
    private List<INotchChangeListener> notchUpdateListeners = new ArrayList<>();
    private OrientationEventListener orientationEventListener;
    /**
     * Once the sensor reports it cannot detect orientation, canDetectOrientation stays false for
     * the life of this instance, and onResume never builds the listener again.
     */
    private boolean hasRefreshNotch = false, canDetectOrientation = true;
    private boolean enablePendingTransition = false;
    private TaskDisposable taskDisposable;
    private boolean hasHideNavigation = false;
    /**
     * Starts true, so resume logic does nothing until onMusicPause has cleared it.
     */
    private boolean hasAudioFocused = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The locale is reset only after super has attached the base context.
        BBAppHelper.resetLocale(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup failures are logged and swallowed in release builds, but rethrown in debug builds
        // so they surface during development.
        try {
            // 刘海屏设置
            NotchScreenUtil.openNotchSupport(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (translucentNavigation()) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
            }

            // 支持强制黑暗模式，可选设置android:forceDarkAllowed:[true/false] 默认强制不支持
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().getDecorView().setForceDarkAllowed(false);
            }

            // 自己监听系统可视化UI的变化，确保我们设置的状态生效
            hideNavigation();
            // One-shot listener: the first time the system bars become visible, it detaches itself
            // and posts a single hideNavigation. Later reappearances in this instance rely on
            // onResume and onWindowFocusChanged instead.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View
                    .OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(final int visibility) {
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE && !hasHideNavigation) {
                        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
                        hasHideNavigation = true;
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                hideNavigation();
                            }
                        });
                    }
                }
            });

            // Makes the hardware volume keys adjust the music stream while this activity is in
            // front.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // 屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            setAutoLayout();

            // Audio listeners are registered only for subclasses that override the hook to return
            // true; onDestroy removes the listener either way.
            if (this.registerAudioFocusChangeListener()) {
                BBAudioManager.getInstance().addListener(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (BBHelper.isDebug()) {
                throw e;
            }
        }

    }

    /**
     * The two design dimensions swap with orientation: landscape passes 1080 then 1920, and
     * portrait passes 1920 then 1080. It runs again in onStart so that a changed requested
     * orientation is picked up.
     */
    protected void setAutoLayout() {
        // 自定义的设计尺寸
        AutoLayout.setUISizeAndScreenOrientation(
                isOrientationLandscape() ? 1080 : 1920, isOrientationLandscape() ? 1920 : 1080, isOrientationLandscape() ? AutoLayout.ScreenOrientation.LANDSCAPE : AutoLayout.ScreenOrientation.PORTRAIT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * 是否是横屏
     */
    protected boolean isOrientationLandscape() {
        // An explicit landscape or sensor-landscape request gives true, and an explicit portrait
        // or sensor-portrait request gives false. Any other request, such as unspecified, falls
        // back to the current configuration's orientation.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ? true :
                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ? false :
                        getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setAutoLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新进入界面后，再次设置状态栏
        hideNavigation();

        try {
            // The listener is built only on notched devices, for opted-in subclasses, and when
            // none exists. onPause nulls it, so each resume creates a fresh one.
            if (NotchScreenUtil.hasNotch(this) && canDetectOrientation && registerOrientationEventListener() && orientationEventListener == null) {
                // Only the first resume forces a notification; later resumes notify only if the
                // rotation or the notch size changed.
                refreshNotch(!hasRefreshNotch);
                hasRefreshNotch = true;

                orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        // Converts the stored rotation to degrees for comparison with the sensor
                        // reading. For example, rotation 1 gives 270, and a sensor reading of 10
                        // differs by 260, so refreshNotch runs. The difference does not wrap at
                        // 360: with rotation 0 the target is 360, so readings near 0 also trigger
                        // calls, but refreshNotch posts nothing when nothing changed.
                        int curOrientation = 360 - rotation * 90;
                        if (Math.abs(curOrientation - orientation) > 90) {
                            LogUtil.e("BaseActivity","**************屏幕发生旋转************** orientation = "+orientation+";curOrientation = "+curOrientation);
                            refreshNotch(false);
                        }
                    }
                };
                // Checked after construction, so on hardware without a usable sensor the listener
                // is discarded at once.
                canDetectOrientation = orientationEventListener.canDetectOrientation();//适配一些机型可能不可用的情况
                if (canDetectOrientation) {
                    orientationEventListener.enable();
                } else {
                    orientationEventListener.disable();
                    orientationEventListener = null;
                }
            }

            if (this.registerAudioFocusChangeListener()) {
                BBAudioManager.getInstance().requestAudioFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is disabled and dropped while paused, so sensor callbacks stop until
        // onResume recreates it.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }

        try {
            // Focus is abandoned on every pause, even for subclasses that never requested it.
            BBAudioManager.getInstance().abandonFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending notch computation so that it cannot post callbacks to a destroyed
        // activity.
        if (taskDisposable != null) {
            taskDisposable.cancel();
        }
        taskDisposable = null;

        BBAudioManager.getInstance().removeListener(this);

        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotchScreenUtil.updateCutModeHeight(this);
        // Refreshes only while no nonzero size has been recorded by any instance, because
        // notchSize is static.
        if (notchSize == 0 && registerOrientationEventListener()) {
            this.refreshNotch(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideNavigation();
        }

        // Regaining window focus is one of the triggers for resuming audio after a focus loss.
        if (hasFocus && registerAudioFocusChangeListener()) {
            safeToResumeMusic();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BBActivityResultManager.getInstance().onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override must follow super.finish to replace the default exit animation.
        configFinishAnimation();
    }

    protected void configFinishAnimation(){
        if (isEnablePendingTransition()) {
            overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch or key press counts as the user returning, and retries audio focus if it was
        // lost.
        safeToResumeMusic();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        safeToResumeMusic();
        // Returning true from onInterceptKeyEvent consumes the key before normal dispatch.
        if (onInterceptKeyEvent(event)) return true;
        return super.dispatchKeyEvent(event);
    }

    protected boolean onInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    protected boolean translucentNavigation() {
        return true;
    }

    protected void enableDefaultPendingTransition(boolean enablePendingTransition) {
        this.enablePendingTransition = enablePendingTransition;
    }

    protected boolean isEnablePendingTransition() {
        return enablePendingTransition;
    }

    /**
     * 隐藏状态栏
     */
    protected void hideNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setSystemUiInVisibilityHide();
        }
    }

    protected void setSystemUiInVisibilityHide() {
        // Hides both the status and navigation bars, and lays content out behind them. The sticky
        // immersive flag lets a swipe reveal the bars briefly without clearing these flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 完成了状态改变后
     */
    protected void onNotchUpdate(int frame,int x,int y,int notchSize) {
    }

    /**
     * 刘海状态改变
     */
    protected void onNotchUpdateImpl(int frame,int x,int y,int notchSize) {
        // The four values are the left, top, right and bottom insets of notchRect, in that order,
        // passed the same way to each receiver.
        this.onNotchUpdate(frame,x,y,notchSize);

        if (notchUpdateListeners != null && notchUpdateListeners.size() > 0) {
            for (int i = 0; i < notchUpdateListeners.size(); i++) {
                notchUpdateListeners.get(i).onNotchUpdate(frame,x,y,notchSize);
            }
        }
        BBNotchChangeManager.getInstance().onNotchUpdate(frame,x,y,notchSize);
    }

    protected boolean registerOrientationEventListener() {
        return false;
    }

    /**
     * Each call cancels the previous pending task, so rapid rotations leave only the latest
     * computation. The display rotation and notch size are read inside the task given to
     * ThreadManager.run, and the result is posted back through HandlerUtil.
     */
    protected synchronized void refreshNotch(final boolean forceRefresh) {
        LogUtil.e("BaseActivity","**************调用方法  refreshNotch**************"+this.getClass().getSimpleName());
        if (taskDisposable != null) {
            taskDisposable.cancel();
        }
        taskDisposable = ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    final int tmpRotation = getWindowManager().getDefaultDisplay().getRotation();
                    final int tmpNotchSize = NotchScreenUtil.getNotchSize(BaseActivity.this);

                    // Rotation readings that disagree with the expected orientation are ignored,
                    // for example ROTATION_0 while landscape. This skips transient states during a
                    // rotation.
                    if (isOrientationLandscape()) {
                        if (tmpRotation == Surface.ROTATION_0 || tmpRotation == Surface.ROTATION_180) {
                            return;
                        }
                    } else {
                        if (tmpRotation == Surface.ROTATION_90 || tmpRotation == Surface.ROTATION_270) {
                            return;
                        }
                    }

                    // The static fields are updated only when something changed, when forced, or
                    // on the first run.
                    if (forceRefresh || rotation == -1 || tmpRotation != rotation || tmpNotchSize != notchSize) {
                        LogUtil.e("BaseActivity","**************屏幕发生旋转**************:"+tmpRotation);
                        rotation = tmpRotation;
                        notchSize = tmpNotchSize;
                        if (notchSize <= 0) {
                            notchRect = new Rect(0, 0, 0, 0);
                        } else {
                            // The notch inset goes on the edge where the cutout sits for the
                            // current rotation. ROTATION_0 puts it at the top, 90 on the left, 270
                            // on the right and 180 at the bottom. For example, a size of 80 at
                            // ROTATION_90 gives Rect(80, 0, 0, 0).
                            notchRect = new Rect(rotation == Surface.ROTATION_90 ? notchSize : 0, rotation == Surface.ROTATION_0 ? notchSize : 0,
                                    rotation == Surface.ROTATION_270 ? notchSize : 0, rotation == Surface.ROTATION_180 ? notchSize : 0);
                        }
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the notchRect field when the post runs, not when it was
                                // queued, so a newer refresh may already have replaced it.
                                onNotchUpdateImpl(notchRect.left,notchRect.top,notchRect.right,notchRect.bottom);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void forceRefreshNotch() {
        this.refreshNotch(true);
    }

    @Override
    public void addNotchUpdateListener(INotchChangeListener listener) {
        // Duplicate registrations are ignored, so a listener is never notified twice per update.
        if (notchUpdateListeners.contains(listener)) {
            return;
        }
        notchUpdateListeners.add(listener);
        // A late registrant immediately gets the last known insets posted, without waiting for the
        // next rotation. Before the first refresh, notchRect is null and nothing is sent.
        if (notchRect != null) {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNotchUpdate(notchRect.left,notchRect.top,notchRect.right,notchRect.bottom);
                }
            });
        }
    }

    @Override
    public void removeNotchUpdateListener(INotchChangeListener listener) {
        notchUpdateListeners.remove(listener);
    }

    protected void pauseMusic() {
    }

    protected void resumeMusic() {
    }

    protected boolean registerAudioFocusChangeListener() {
        return false;
    }

    @Override
    public void onMusicPause() {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                pauseMusic();
            }
        });
        // The flag is cleared right away, while pauseMusic runs later through ThreadManager.
        hasAudioFocused = false;
    }

    @Override
    public void onMusicResume() {
        // Resumes only after an earlier loss, so repeated resume callbacks do not restart playback
        // twice.
        if (!hasAudioFocused) {
            hasAudioFocused = true;
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    resumeMusic();
                }
            });
        }
    }


    private void safeToResumeMusic() {
        // The flag is set before the task is queued, so a burst of touches or key events queues
        // only one focus request and resume.
        if (!hasAudioFocused && registerAudioFocusChangeListener()) {
            hasAudioFocused = true;
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    BBAudioManager.getInstance().requestAudioFocus();
                    resumeMusic();
                }
            });
        }
    }
}

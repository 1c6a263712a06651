/*
 * Wraps a UnityPlayer inside an engine view and relays the host Activity's lifecycle, memory,
 * intent, configuration, focus and key events to it. The player is built and added as a full-size
 * child in the constructor, so every later callback works on that one instance. onCreate is
 * expected first: it keeps the Activity, drops the title bar and passes the "unity" intent extra
 * through an overridable hook before writing it back. When Unity reports it has unloaded, the
 * stored Activity's task is sent to the background.
 */
package com.ralbetec.jalnoren.unity;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

/**
 * 封装Unity游戏视图
 */
public class UnityContentView extends BaseEngineView implements IUnityPlayerLifecycleEvents {

    protected UnityPlayer mUnityPlayer;
    /**
     * Set in onCreate and cleared in onDestroy, so after onDestroy the unload callback finds no
     * activity and does nothing.
     */
    Activity mActivity;

    public UnityContentView(Context context) {
        this(context, null);
    }

    public UnityContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnityContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // The view itself is passed as the lifecycle-events listener, so Unity's quit and unload
        // notifications arrive at the two callbacks near the end of this class.
        mUnityPlayer = new UnityPlayer(getContext(), this);
        mUnityPlayer.requestFocus();
        // -1 by -1 is MATCH_PARENT in both directions, so the player fills this layout.
        addView(mUnityPlayer, new RelativeLayout.LayoutParams(-1, -1));
    }

    private Activity getActivity() {
        return mActivity;
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
        // Android throws if a window feature is requested after content is added, so onCreate has
        // to run before the activity sets its content.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // When the extra is absent, null goes through the hook; by default the value is written
        // back unchanged.
        String cmdLine = updateUnityCommandLineArguments(activity.getIntent().getStringExtra("unity"));
        activity.getIntent().putExtra("unity", cmdLine);

        setFocus();
    }

    @Override
    public void onStart(Activity activity) {
        if (mUnityPlayer == null) {
            return;
        }
        mUnityPlayer.resume();

        mUnityPlayer.postInvalidate();
    }

    @Override
    public void onResume(Activity activity) {
        if (mUnityPlayer == null) {
            return;
        }
        mUnityPlayer.resume();

        setFocus();
        // Reports focus to the player directly, not only through the window's own focus callback.
        onWindowFocusChanged(true);
    }

    @Override
    public void onPause(Activity activity) {
        if (mUnityPlayer == null) {
            return;
        }
        mUnityPlayer.pause();
    }

    @Override
    public void onStop(Activity activity) {
        if (mUnityPlayer == null) {
            return;
        }
        mUnityPlayer.pause();
    }

    @Override
    public void release() {

    }

    @Override
    public void onDestroy(Activity activity) {
        mActivity = null;
        if (mUnityPlayer == null) {
            return;
        }
        try {
            mUnityPlayer.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        mUnityPlayer.newIntent(intent);
    }

    @Override
    public void onLowMemory() {
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // Only the running-critical level forwards to lowMemory; every other trim level is
        // ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public int getEngineType() {
        return 2;
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        try {
            // Tries the player's first child, then that child's first child if it is a group; e.g.
            // player, then a layout, then a SurfaceView returns that SurfaceView.
            View view = mUnityPlayer.getChildAt(0);
            if (view != null && view instanceof ViewGroup) {
                view = ((ViewGroup) view).getChildAt(0);
            }
            if (view != null && view instanceof SurfaceView) {
                return (SurfaceView) view;
            }

            // Fallback lookup by resource name; any exception on either path is printed and ends
            // in null.
            int id = getResources().getIdentifier("unitySurfaceView", "id", getContext().getPackageName());
            return (SurfaceView) mUnityPlayer.findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hook for subclasses to rewrite the command line; this version returns its input, null
     * included.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer == null) {
            return;
        }
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer == null) {
            return;
        }
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mUnityPlayer == null) {
            return super.dispatchKeyEvent(event);
        }
        // Every key event goes to Unity and its result is returned; normal view dispatch runs only
        // while the player is null.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onUnityPlayerUnloaded() {
        if (getActivity() != null) {
            getActivity().moveTaskToBack(true);
        }
    }

    public void setFocus() {
        if (mUnityPlayer != null && !mUnityPlayer.hasFocus()) {
            mUnityPlayer.requestFocus();
        }
    }
}

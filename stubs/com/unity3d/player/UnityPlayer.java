package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity player (an engine, not rebuilt): a plain FrameLayout holding the surface
 * a game would draw on, with the members UnityContentView calls. It runs no game.
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        addView(new SurfaceView(context));
    }

    /**
     * These calls do nothing here; Unity's player passes them to its running engine.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        removeAllViews();
    }

    public void newIntent(Intent intent) {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(KeyEvent event) {
        return false;
    }
}

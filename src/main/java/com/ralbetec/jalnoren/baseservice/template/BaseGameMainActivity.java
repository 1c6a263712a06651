/*
 * Hosts the game's engine view as the activity's whole content. onCreate has EngineFactory build
 * the view for the subclass's engine type, sizes it from the screen and game ratio, tells the app
 * modules that the home page exists, and then asks EngineCallbackManager to load the game. Every
 * later lifecycle, result, intent and memory callback is forwarded to that same view, so
 * engineView must already be set by onCreate. Subclasses supply the engine type, screen size and
 * orientation, ratio, surface and home-page behaviour.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineFactory;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;

import java.util.Map;

/**
 * 游戏主界面: creates the engine view of {@link #getEngineType()}, shows it, hands the lifecycle on
 * to it and to the modules' home-page hooks, and has the game loaded.
 */
public abstract class BaseGameMainActivity extends BaseActivity {
    private BaseEngineView engineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built before setContentView so that the layout can host it, and every other
        // callback dereferences this field.
        engineView = EngineFactory.createEngine(this, getEngineType());
        engineView.onCreate(this);
        setContentView(engineView, createGameLayoutParams());
        AppModuleManager.get().onHomePageCreate(this, getIntent().getExtras());
        // Loading starts last, after the view is shown and the modules have received the page's
        // extras.
        EngineCallbackManager.loadGame(engineView.getEngineType());
    }

    /**
     * The game fills the screen, or, with a maximum ratio (long side to short side) that the
     * screen exceeds, is centred at that ratio.
     */
    private FrameLayout.LayoutParams createGameLayoutParams() {
        int width = getScreenWidth();
        int height = getScreenHeight();
        float ratio = getGameRatio();
        // Any non-positive size or ratio, including the 0 that means no limit, falls back to
        // filling the parent.
        if (ratio <= 0 || width <= 0 || height <= 0) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (isScreenVertical()) {
            // Only the long side is clamped. In portrait 1080x2400 with ratio 2.0, height becomes
            // min(2400, 2160) = 2160, giving a centred 1080x2160 view; a ratio larger than the
            // screen's own leaves the full size.
            height = Math.min(height, Math.round(width * ratio));
        } else {
            // In landscape 2400x1080 with ratio 1.8, width becomes min(2400, 1944) = 1944.
            width = Math.min(width, Math.round(height * ratio));
        }
        return new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
    }

    @Override
    protected void onStart() {
        super.onStart();
        engineView.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        engineView.onResume(this);
        AppModuleManager.get().onHomePageResume(this);
    }

    @Override
    protected void onPause() {
        // The engine and the modules are paused before the activity's own pause, which reverses
        // the resume order, where super runs first.
        engineView.onPause(this);
        AppModuleManager.get().onHomePagePause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        engineView.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only this callback checks for a null view. The view is released and destroyed before
        // EngineFactory drops it.
        if (engineView != null) {
            engineView.release();
            engineView.onDestroy(this);
            EngineFactory.removeEngine(engineView);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        engineView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        engineView.onNewIntent(intent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        engineView.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        engineView.onTrimMemory(level);
    }

    public BaseEngineView getEngineView() {
        return engineView;
    }

    /**
     * 引擎类型: 2 Unity, 0 the game engine.
     */
    protected abstract int getEngineType();

    /**
     * 游戏最大宽高比 (long side to short side), 0 for none.
     */
    protected abstract float getGameRatio();

    protected abstract int getScreenHeight();

    protected abstract int getScreenWidth();

    protected abstract boolean isScreenVertical();

    public abstract SurfaceView getGameSurfaceView();

    public abstract int getLeftPadding();

    public abstract void setGamePadding(int left, int top, int right, int bottom);

    public abstract Map<String, Object> getHomePageShowParams(boolean hasSplashPage);

    public abstract boolean showHomePage(boolean fromHome, Bundle showPageBundle);

    /**
     * Hook for when the game's surface outlives the page's teardown.
     */
    protected void onSurfaceViewDestroyTimeOut() {
    }

    /**
     * Hook for when the page's teardown does not finish in time.
     */
    protected void onDestroyTimeOut() {
    }
}

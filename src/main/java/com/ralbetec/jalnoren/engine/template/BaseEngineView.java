/*
 * Base view for a game engine: a RelativeLayout that the host activity forwards lifecycle, intent,
 * result and memory events to. Every forwarded hook is empty here, so a subclass overrides only
 * the ones its engine needs. It must also supply its engine type and surface view.
 */
package com.ralbetec.jalnoren.engine.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.engine.EngineLogHelper;

/**
 * 引擎视图: the view a game engine draws in, told of its activity's lifecycle.
 */
public abstract class BaseEngineView extends RelativeLayout implements IEngine {

    /**
     * Only the three-argument constructor is provided, so subclasses must pass attrs and
     * defStyleAttr themselves.
     */
    public BaseEngineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void release() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    /**
     * EngineFactory stores this view under this key, so two views of the same type replace each
     * other there.
     */
    public abstract int getEngineType();

    public abstract SurfaceView getGameSurfaceView();

    /**
     * 向游戏层发送消息: an engine with a message path overrides this; one without logs the message
     * it cannot deliver.
     */
    @Override
    public void commonGameCallback(String actionStr) {
        EngineLogHelper.printLog("BaseEngineView", "引擎" + getEngineType() + "不接收消息", actionStr);
    }
}

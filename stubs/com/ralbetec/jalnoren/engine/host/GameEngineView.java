package com.ralbetec.jalnoren.engine.host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.GameStatusHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game engine (engine type 1, a host program, not rebuilt): a plain view with
 * the surface a game would draw on. It runs no game; it answers the engine actions that the app
 * sends, as a game would, through the game-status path: LoadGame with "loaded", StartGame with
 * "started". It keeps each message the app sent it, in order.
 */
public class GameEngineView extends BaseEngineView {
    private final SurfaceView surfaceView;
    public final List<String> received = new CopyOnWriteArrayList<>();

    public GameEngineView(Context context) {
        super(context, null, 0);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getEngineType() {
        return 1;
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        return surfaceView;
    }

    @Override
    public void commonGameCallback(String actionStr) {
        received.add(actionStr);
        String actionType;
        String action;
        try {
            JSONObject json = new JSONObject(actionStr);
            actionType = json.optString("actionType");
            action = json.optString("action");
        } catch (JSONException e) {
            return;
        }
        if (!"CommonAction".equals(actionType)) {
            return;
        }
        if ("LoadGame".equals(action)) {
            reportStatus(GameStatusHandler.STATUS_GAME_LOADED);
        } else if ("StartGame".equals(action)) {
            reportStatus(GameStatusHandler.STATUS_GAME_START);
        }
    }

    /** As the game does, from its own turn of the main loop. */
    private void reportStatus(String status) {
        new Handler(Looper.getMainLooper()).post(() -> EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, status));
    }
}

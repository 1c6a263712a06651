package com.jalnoren.plugin.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralbetec.jalnoren.AppRunner;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.host.GameEngineView;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the game for the tests: starts the app from its launcher, sends the game's messages to
 * the app and waits for what the app sends back to the game engine.
 */
public class GameHost {
    public final AppRunner runner = new AppRunner();
    public Activity main;
    public GameEngineView engine;

    public GameHost start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        main = runner.start(launcher, 20000);
        if (!(main instanceof Main)) {
            throw new IllegalStateException("game screen not reached: " + main);
        }
        engine = (GameEngineView) ((BaseGameMainActivity) main).getEngineView();
        return this;
    }

    /** A commonAction message from the game; returns the app's answer. */
    public String send(String action, String params) {
        return EngineMessageManager.sendMessage(EngineMessageManager.EVENT_ACTION_COMMON,
                new JSONObject(java.util.Map.of("actionType", "Shell", "action", action, "params", params)).toString());
    }

    /** The results of the callbacks of the name the game engine got, in order. */
    public List<String> callbacks(String name) {
        List<String> results = new ArrayList<>();
        for (String message : engine.received) {
            try {
                JSONObject json = new JSONObject(message);
                if (name.equals(json.optString("actionType"))) {
                    results.add(json.optString("action") + (json.has("params") ? " " + json.optString("params") : ""));
                }
            } catch (JSONException ignored) {
            }
        }
        return results;
    }

    /** Waits until the game engine got a callback of the name with the result. */
    public void awaitCallback(String name, String result) throws Exception {
        try {
            await(() -> callbacks(name).contains(result));
        } catch (AssertionError e) {
            throw new AssertionError("no " + name + " " + result + " in " + engine.received);
        }
    }

    public static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}

/*
 * Registers a listener on EngineManager and creates an engine view through EngineFactory. It
 * checks that a load callback for that engine's type and a start through EngineManager each reach
 * the listener once, in that order.
 */
package com.ralbetec.jalnoren.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The engine path: load and start go to the engine view the game screen creates, and the status
 * the engine reports back reaches EngineManager's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineStatusTest {

    @Test
    public void engineStatusReachesEngineManagerListeners() {
        List<String> events = new ArrayList<>();
        // The listener stays registered after the test ends; only the engine is removed in
        // finally.
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onGameLoaded() {
                events.add("loaded");
            }

            @Override
            public void onGameStart() {
                events.add("started");
            }
        });
        BaseEngineView engine = EngineFactory.createEngine(RuntimeEnvironment.getApplication(), 0);
        try {
            EngineCallbackManager.loadGame(engine.getEngineType());
            // Idling runs whatever the callback posted to the main looper before the list is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("loaded"), events);

            EngineManager.startGame();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("loaded", "started"), events);
        } finally {
            // Removing the engine in finally means a failed assertion cannot leave it in the
            // factory.
            EngineFactory.removeEngine(engine);
        }
    }
}

/*
 * Starts the app and polls EventManager's cached events until one line carries both the launch
 * event's id and the expected time label. The event may be written after start returns, so the
 * check waits rather than asserting once.
 */
package com.jalnoren.plugin.shell;

import com.jalnoren.aiolos.event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The launch time: once the game reaches its welcome scene, the time since the app's start is
 * recorded with the free memory.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTimeTest {

    @Test
    public void launchTimeIsRecordedAtTheWelcomeScene() throws Exception {
        new GameHost().start();
        GameHost.await(() -> {
            List<String> lines = EventManager.getInstance().getCachedEvents();
            // A null list is treated as not yet recorded, and polling goes on.
            return lines != null && lines.stream().anyMatch(l -> l.contains("SE983A9D4_14B1_E62B_01E1_17B2825C4C01")
                    && l.contains("0-20秒"));
        });
    }
}

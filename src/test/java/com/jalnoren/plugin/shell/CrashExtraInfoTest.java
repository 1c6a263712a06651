package com.jalnoren.plugin.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;

import com.jalnoren.managers.CrashExtraInfoManager;
import com.ralbetec.jalnoren.Main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * Crash extra info: the crash reporter listening gets the page in front, the app's state in front
 * and behind, and the battery level refreshed each minute while the app is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashExtraInfoTest {
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        RxJavaHooks.reset();
    }

    @Test
    public void listenerSeesPageStateAndBattery() throws Exception {
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnNewThreadScheduler(s -> Schedulers.immediate());
        battery(45);
        GameHost game = new GameHost().start();
        Map<String, String> seen = new HashMap<>();
        List<String> states = new ArrayList<>();
        CrashExtraInfoManager.INSTANCE.addListener(map -> {
            seen.putAll(map);
            states.add(map.get("appState"));
        });
        assertEquals(Main.class.getName(), seen.get("activity"));
        assertEquals("90", seen.get("battery"));

        ActivityController<Activity> main = game.mainController();
        main.pause().stop();
        assertEquals("后台", seen.get("appState"));
        battery(40);
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        assertEquals("90", seen.get("battery"));

        main.restart().resume();
        assertTrue(states.contains("前台"));
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        assertEquals("80", seen.get("battery"));
    }

    /** The system's battery report: the level out of 50. */
    private static void battery(int level) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 50));
    }
}

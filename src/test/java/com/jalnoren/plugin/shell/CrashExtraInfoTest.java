/*
 * Swaps RxJava's schedulers for a virtual clock and immediate execution, reports a battery level,
 * starts the game host and listens to CrashExtraInfoManager, merging every map it sends. It checks
 * the front page and battery at once and the state on going to the background. It then checks that
 * the battery is not refreshed in the background, that it is refreshed one minute after coming
 * back, and the network name after a simulated switch to a mobile network. Two helpers fake the
 * system side: a sticky battery broadcast and a mobile-network switch with its connectivity
 * broadcast.
 */
package com.jalnoren.plugin.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.jalnoren.managers.CrashExtraInfoManager;
import com.ralbetec.jalnoren.Main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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
 * and behind, the battery level refreshed each minute while the app is in front, and the network
 * when it changes, a mobile network of a type without a label by its operator's name.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashExtraInfoTest {
    /**
     * Virtual clock behind the computation scheduler, so the minute refresh runs only when the
     * test advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        RxJavaHooks.reset();
    }

    @Test
    public void listenerSeesPageStateAndBattery() throws Exception {
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnNewThreadScheduler(s -> Schedulers.immediate());
        // Sent before start, so the sticky battery intent is already there when the manager first
        // reads it.
        battery(45);
        GameHost game = new GameHost().start();
        Map<String, String> seen = new HashMap<>();
        List<String> states = new ArrayList<>();
        // seen keeps every map merged and states keeps every appState in order, so a value once
        // sent stays visible even if later maps omit it.
        CrashExtraInfoManager.INSTANCE.addListener(map -> {
            seen.putAll(map);
            states.add(map.get("appState"));
        });
        // These are read right after addListener, so the manager must hand its current values to a
        // new listener at once.
        assertEquals(Main.class.getName(), seen.get("activity"));
        // Worked level: 45 out of a scale of 50 is 90 percent.
        assertEquals("90", seen.get("battery"));

        ActivityController<Activity> main = game.mainController();
        main.pause().stop();
        assertEquals("后台", seen.get("appState"));
        battery(40);
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        // Still 90 after a minute in the background, even though the level is now 40, because the
        // refresh does not run while the app is behind.
        assertEquals("90", seen.get("battery"));

        main.restart().resume();
        assertTrue(states.contains("前台"));
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        // After coming back, one minute gives 40 of 50, which is reported as 80.
        assertEquals("80", seen.get("battery"));

        mobileNetwork(TelephonyManager.NETWORK_TYPE_GSM, "GSM");
        assertEquals("GSM", seen.get("network"));
    }

    /** The phone moves to a mobile network of the type, and the system tells the apps. */
    private static void mobileNetwork(int type, String name) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is granted so the network type can be read from TelephonyManager.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(type);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, type, true, NetworkInfo.State.CONNECTED);
        // setSubtype is not public on NetworkInfo, so it is called by reflection to give the info
        // the type and its name.
        ReflectionHelpers.callInstanceMethod(info, "setSubtype", ClassParameter.from(int.class, type),
                ClassParameter.from(String.class, name));
        shadowOf(connectivity).setActiveNetworkInfo(info);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The capabilities are attached to the active network, marking it as cellular for code
        // that checks transports rather than NetworkInfo.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The connectivity broadcast is delivered on the main looper, so idling it lets listeners
        // handle the change before the caller reads the result.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The system's battery report: the level out of 50. */
    private static void battery(int level) {
        // Sticky, so the latest level stays available to the manager's later reads. With a scale
        // of 50, level 45 reads as 90 and level 40 as 80.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 50));
    }
}

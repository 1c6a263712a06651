/*
 * Launches the app from its launcher intent with AppRunner, then checks that the AdBase plugin is
 * registered and that AdManager's interstitial is InterstitialHelp. Placement config arrives
 * asynchronously, so the test polls until placement 4's config exists, idling the main looper and
 * sleeping in each round. It then checks which placements may load, sends the game exit status,
 * and polls again until the game activity finishes.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.AppRunner;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import example.backend.BackendServer;

/**
 * At start the AdBase plugin sets AdManager's handlers, starts the ad SDK and gets the placements'
 * config from the ad server (stand-in): a configured placement can load, an unknown one or one held
 * back for new users cannot. The game's exit status ends the app after the ad data's exit upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBaseStartTest {

    @Test
    public void startSetsTheHandlersAndGetsThePlacementsConfig() throws Exception {
        BackendServer.start();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so the app starts
        // the way a launch from the home screen would.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new AppRunner().start(launcher, 20000);

        assertTrue(BBModuleManager.getModule("AdBase") instanceof PluginAdBase);
        assertSame(InterstitialHelp.INSTANCE, AdManager.interstitial);
        // The loop runs at most 300 rounds of 50 ms looper time plus 10 ms real sleep. The real
        // sleep lets other threads progress while the looper runs posted callbacks. If the config
        // never arrives, the loop simply ends and the assert below fails.
        for (int i = 0; i < 300 && AdBaseManager.INSTANCE.getBPlacementConfig(4) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertNotNull(AdBaseManager.INSTANCE.getBPlacementConfig(4));
        assertNotNull(AdBaseManager.INSTANCE.getAdPlacement(4));
        // Placement 3 is the one case expected to load: it is configured and not held back.
        assertTrue(AdBaseManager.INSTANCE.isAdCanLoad(3, false));
        // the welcome interstitial waits for the first 30 minutes after activation
        assertFalse(AdBaseManager.INSTANCE.isAdCanLoad(4, false));
        // 999 has no entry in the placements config, so it cannot load.
        assertFalse(AdBaseManager.INSTANCE.isAdCanLoad(999, false));

        // the game asks to exit: the app ends once the ad data's exit upload has answered
        Activity game = App.get().mainActivity;
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "10");
        // Ending is not immediate: right after the message the activity is not finishing, and the
        // loop below waits for it.
        assertFalse(game.isFinishing());
        for (int i = 0; i < 300 && !game.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(game.isFinishing());
    }
}

/*
 * Starts the app through AdTestSupport and then only waits on the shell's reward video, so its
 * loaded state has to come from the start's own preload.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;

import com.jalnoren.plugins.ad.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After the start (config from the ad server stand-in, the game started) the shell's reward video
 * (placement 23) loads ahead through the reward-video mediation from the Unity Ads stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellRewardVideoTest {

    @Test
    public void rewardVideoLoadsAheadAfterTheStart() throws Exception {
        AdTestSupport.startApp();
        // No load call comes before this wait.
        await(() -> AdManager.rewordVideo.isLoaded());
    }
}

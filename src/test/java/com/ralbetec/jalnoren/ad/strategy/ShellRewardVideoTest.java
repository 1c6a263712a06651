package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;

import android.content.Intent;

import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.backend.BackendServer;

/**
 * After the start (config from the ad server stand-in, the game started) the shell's reward video
 * (placement 23) loads ahead through the reward-video mediation from the Unity Ads stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellRewardVideoTest {

    @Test
    public void rewardVideoLoadsAheadAfterTheStart() throws Exception {
        BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new AppRunner().start(launcher, 20000);
        await(() -> AdManager.rewordVideo.isLoaded());
    }
}

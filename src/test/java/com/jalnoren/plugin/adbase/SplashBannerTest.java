/*
 * Starts from the splash activity and waits for the splash banner to load with a showTime of 1.
 * The intent the splash started next is then used to build the Main activity. Main's last content
 * child is taken as the banner container and must hold a view. The final wait holds until that
 * container is detached from its parent.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import example.backend.BackendServer;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;

/**
 * The splash banner (placement 70) loads with the app's first ads once the config is back, while
 * the splash page is up; the game's loading then shows it for its config's showTime, and it goes
 * with the loading when the game starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashBannerTest {

    @Test
    public void splashBannerLoadedWithTheConfigShowsOverTheLoading() throws Exception {
        BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(SplashAct.class, launcher).setup();
        await(() -> AdManager.bannerSplash.isLoaded(null));
        assertEquals(1, AdManager.bannerSplash.getShowTime());

        // The intent is read from the application's shadow, where the splash's start of the game
        // activity was recorded.
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Main.class, game).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = main.findViewById(android.R.id.content);
        // This relies on the banner container being the last child added to content.
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner.getChildCount() > 0);
        // A null parent means the container was removed from the view tree, not merely hidden.
        await(() -> banner.getParent() == null);
    }
}

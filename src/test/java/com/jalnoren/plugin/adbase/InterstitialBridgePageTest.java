package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.bean.CommonConfig;
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity;
import com.jalnoren.plugin.shell.GameHost;
import com.jalnoren.plugins.ad.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import example.backend.BackendServer;

/**
 * The interstitial's bridge page (the ad debug page's loading page) shows the loaded own H5
 * interstitial and closes with it; after a click on the ad, coming back to the page closes it;
 * with none loaded, it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialBridgePageTest {

    @Test
    public void bridgePageShowsTheH5AdAndClosesWithItOrOnReturnAfterItsClick() throws Exception {
        // with no interstitial loaded, the page has nothing to show and closes
        ActivityController<AdBridgeActivity> empty = Robolectric.buildActivity(AdBridgeActivity.class).setup();
        assertTrue(empty.get().isFinishing());
        empty.pause().stop().destroy();

        BackendServer.start();
        GameHost game = new GameHost().start();
        GameHost.await(() -> AdManager.interstitial.isLoaded());
        AdBridgeActivity.toActivity(game.main, true);
        ActivityController<AdBridgeActivity> closed = Robolectric.buildActivity(AdBridgeActivity.class,
                shadowOf(game.main).getNextStartedActivity()).setup();
        TextView title = closed.get().findViewById(R.id.tv_title);
        assertEquals("Rocket", title.getText().toString());
        closed.pause().resume();
        assertFalse(closed.get().isFinishing());
        closed.get().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.get().isFinishing());
        closed.pause().stop().destroy();

        // the next interstitial, loaded after the close (a config without an interval between
        // interstitials): back from a click on it, the page closes
        GameHost.await(() -> AdManager.interstitial.isLoaded());
        CommonConfig.get().interstitial_interval = 0;
        AdBridgeActivity.toActivity(game.main, false);
        Intent intent = shadowOf(game.main).getNextStartedActivity();
        ActivityController<AdBridgeActivity> page = Robolectric.buildActivity(AdBridgeActivity.class, intent).setup();
        page.pause().resume();
        assertFalse(page.get().isFinishing());
        page.get().findViewById(R.id.ll_empty).performClick();
        page.pause().resume();
        assertTrue(page.get().isFinishing());
    }
}

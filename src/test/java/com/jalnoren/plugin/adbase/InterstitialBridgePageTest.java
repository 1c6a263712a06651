/*
 * Starts the game host, waits for an interstitial, and asks AdBridgeActivity.toActivity to open
 * the bridge page. The intent it started is read back and the page is built from it with
 * Robolectric. The page shows the ad titled Rocket. A pause and resume alone leave it open; after
 * a click on ll_empty, the next pause and resume finishes it.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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
 * interstitial; after a click on the ad, coming back to the page closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialBridgePageTest {

    @Test
    public void bridgePageShowsTheH5AdAndClosesOnReturnAfterItsClick() throws Exception {
        BackendServer.start();
        GameHost game = new GameHost().start();
        GameHost.await(() -> AdManager.interstitial.isLoaded());

        AdBridgeActivity.toActivity(game.main, false);
        Intent intent = shadowOf(game.main).getNextStartedActivity();
        ActivityController<AdBridgeActivity> page = Robolectric.buildActivity(AdBridgeActivity.class, intent).setup();
        TextView title = page.get().findViewById(R.id.tv_title);
        assertEquals("Rocket", title.getText().toString());

        // This first round trip without a click must not close the page, which shows that closing
        // depends on the click.
        page.pause().resume();
        assertFalse(page.get().isFinishing());
        page.get().findViewById(R.id.ll_empty).performClick();
        page.pause().resume();
        assertTrue(page.get().isFinishing());
    }
}

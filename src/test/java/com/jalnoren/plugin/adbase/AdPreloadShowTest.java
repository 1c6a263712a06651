/*
 * Drives the ad path on the game activity started by AppRunner. It waits for both the interstitial
 * and the banner to load, then checks each show call by counting children of the activity's
 * content view. A shown banner adds one child with views inside; a shown interstitial adds more,
 * and its title must read Rocket. A second interstitial right after closing the first must add
 * nothing. Finally the banner is clicked and the parental check is answered with result code 1,
 * after which the web view page must open.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import example.backend.BackendServer;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;

/**
 * Once the placements' config is back and the game's home page is up, the interstitial and the
 * banner load through the mediation (own ads from the ad server stand-in); the shell's banner and
 * interstitial calls then put them on the page (an own H5 interstitial in its web view page; the
 * next one not within the remote config's interval). A
 * click on an own ad asks the parental check, then opens the ad's link.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPreloadShowTest {

    @Test
    public void gameStartAndConfigPreloadTheAdsThatTheShellShows() throws Exception {
        BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity game = new AppRunner().start(launcher, 20000);
        ViewGroup content = game.findViewById(android.R.id.content);

        await(() -> AdManager.interstitial.isLoaded() && AdManager.banner.isLoaded(null));
        // The child count before any ad is the baseline, and the banner is expected to land at
        // index before.
        int before = content.getChildCount();
        // The banner is shown under a string key, here the activity's toString.
        AdManager.banner.showBanner(game.toString());
        // Waiting only for the count would pass as soon as an empty container is added. The second
        // condition requires the ad view inside it.
        await(() -> content.getChildCount() == before + 1
                && ((ViewGroup) content.getChildAt(before)).getChildCount() > 0);

        AdManager.interstitial.show(false);
        // Checked without waiting: the interstitial was already loaded, so its show call must
        // change the view tree at once.
        assertTrue(content.getChildCount() > before + 1);
        TextView title = game.findViewById(R.id.tv_title);
        assertEquals("Rocket", title.getText().toString());
        // the next interstitial waits for the remote config's interval (60 s) after this one
        InterstitialHelp.INSTANCE.closeNowInterstitial();
        await(() -> AdManager.interstitial.isLoaded());
        int shown = content.getChildCount();
        AdManager.interstitial.show(false);
        // Compared right after the call, this shows only that the second show put nothing on the
        // page at once.
        assertEquals(shown, content.getChildCount());

        // a click on the banner asks the parental check, then opens the ad's page
        ((ViewGroup) content.getChildAt(before)).getChildAt(0).performClick();
        // getNextStartedActivity takes the started intents in order, so the first must be the
        // check and the second the ad page.
        Intent check = shadowOf(game).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), check.getComponent().getClassName());
        // receiveResult hands result code 1 with no data back to the game, as if the check had
        // finished. Only after that is the ad page started.
        shadowOf(game).receiveResult(check, 1, null);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(BaseUnifyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.app.example/sing", page.getStringExtra("URL_KEY"));
    }
}

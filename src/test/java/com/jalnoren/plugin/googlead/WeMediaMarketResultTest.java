/*
 * Launches the app, registers its own WeMediaClickCallback for one package in WeMediaManager's
 * callback map, and fires a click state with two runnables, one to go on and one to cancel. The
 * click must start the landscape market tip without running either runnable. Building that tip
 * activity from the started intent and tapping its go button must then run only the go-on
 * runnable, which shows the tip's answer being routed back to the click.
 */
package com.jalnoren.plugin.googlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.plugin.googlead.logic.WeMediaClickCallback;
import com.jalnoren.plugin.googlead.logic.WeMediaManager;
import com.jalnoren.plugin.markettip.R;
import com.jalnoren.plugin.markettip.ui.LandscapeMarketTipsActivity;
import com.ralbetec.jalnoren.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import example.backend.BackendServer;

/**
 * A click on an own-product app that goes to the market first shows the market tip; its "go" comes
 * back through the AdBase plugin to WeMediaManager, which lets the pending click go on.
 */
@RunWith(RobolectricTestRunner.class)
public class WeMediaMarketResultTest {

    @Test
    public void marketTipGoResumesThePendingClick() throws Exception {
        BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new AppRunner().start(launcher, 20000);
        List<String> ran = new ArrayList<>();
        WeMediaClickCallback click = new WeMediaClickCallback();
        // The callback is keyed by the app's package, the same value passed as appKey below, so
        // the tip's answer can reach this click.
        WeMediaManager.getInstance().getClickCallbacks().put("com.example.paint", click);
        Map<String, String> app = new HashMap<>();
        app.put("appKey", "com.example.paint");
        app.put("appName", "Paint");

        click.actionState(1, app, () -> ran.add("next"), () -> ran.add("cancel"));
        Intent tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LandscapeMarketTipsActivity.class.getName(), tip.getComponent().getClassName());
        // Neither runnable runs while the tip is up, so the click is held pending.
        assertTrue(ran.isEmpty());

        Activity tips = Robolectric.buildActivity(LandscapeMarketTipsActivity.class, tip).setup().get();
        tips.findViewById(R.id.market_tips_go).performClick();
        // "[next]" proves that go ran the first runnable exactly once and never ran the cancel
        // runnable.
        assertEquals("[next]", ran.toString());
    }
}

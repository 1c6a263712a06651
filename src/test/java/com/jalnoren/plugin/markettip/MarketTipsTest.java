package com.jalnoren.plugin.markettip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalnoren.plugin.markettip.manager.MarketTipManager;
import com.jalnoren.plugin.markettip.ui.LandscapeMarketTipsActivity;
import com.jalnoren.plugin.markettip.ui.MarketTipsActivity;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The market tip shows for an app once per four hours at most; its screen names the app, and
 * "go" reports that the jump goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTipsTest {

    @Test
    public void tipShowsAtMostEveryFourHoursAndReportsGo() {
        Robolectric.buildActivity(Activity.class).setup();
        MarketTipManager manager = MarketTipManager.getInstance();
        assertFalse(manager.shouldShow(""));
        assertTrue(manager.shouldShow("com.example.game"));
        MarketTipsActivity.start(false, "com.example.game", "Game", "10001", "A005");
        assertFalse(manager.shouldShow("com.example.game"));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LandscapeMarketTipsActivity.class.getName(), intent.getComponent().getClassName());
        List<Boolean> events = new ArrayList<>();
        RxBus.get().register("MARKET_TIPS_EVENT", Boolean.class).subscribe(events::add);
        Activity tips = Robolectric.buildActivity(LandscapeMarketTipsActivity.class, intent).setup().get();
        assertEquals("Game", ((TextView) tips.findViewById(R.id.market_tips_app_name)).getText().toString());
        tips.findViewById(R.id.market_tips_go).performClick();
        assertTrue(tips.isFinishing());
        assertEquals("[true]", events.toString());
    }
}

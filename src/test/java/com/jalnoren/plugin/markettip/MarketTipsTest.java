/*
 * Starts the recommend support, fetches a BottomLeftPlace's items, waits for them, then clicks one
 * package. That first click must start only the landscape market tip, which shows the app name
 * from the fetched item. The tip's go button must then open the market details link for that
 * package. A second package clicked straight after skips the tip and opens its market link at
 * once.
 */
package com.jalnoren.plugin.markettip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.plugin.googlead.logic.place.BottomLeftPlace;
import com.jalnoren.plugin.googlead.logic.WeMediaManager;
import com.jalnoren.plugin.markettip.ui.LandscapeMarketTipsActivity;
import com.jalnoren.plugins.pao.MarketTipsPao;
import com.ralbetec.jalnoren.wmrecommend.WmrTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A store click on a recommend place shows the market tip first (landscape in this game); its
 * "go" goes back to the place, which opens the store. Within four hours the next click goes to the
 * store without the tip.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTipsTest {

    @Test
    public void tipBeforeStoreAtMostEveryFourHours() throws Exception {
        WmrTestSupport.start();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        BottomLeftPlace place = WeMediaManager.getInstance().getBottomLeftPlace();
        List<WeMediaData> items = new ArrayList<>();
        // fetchData delivers items through a callback, so the wait below polls until the list
        // fills before any click is made.
        place.fetchData(items::addAll);
        WmrTestSupport.await(() -> !items.isEmpty());
        assertFalse(MarketTipsPao.canShow(""));

        place.clickPackage("com.example.recommend.app1");
        Intent tip = app.getNextStartedActivity();
        assertEquals(LandscapeMarketTipsActivity.class.getName(), tip.getComponent().getClassName());
        // Null here proves the store was not opened alongside the tip; the market intent comes
        // only after go is tapped.
        assertNull(app.getNextStartedActivity());
        Activity tips = Robolectric.buildActivity(LandscapeMarketTipsActivity.class, tip).setup().get();
        assertEquals("Sample App 1", ((TextView) tips.findViewById(R.id.market_tips_app_name)).getText().toString());
        tips.findViewById(R.id.market_tips_go).performClick();
        assertEquals("market://details?id=com.example.recommend.app1", app.getNextStartedActivity().getDataString());

        place.clickPackage("com.example.recommend.app2");
        // No tip intent precedes this store intent, because the tip shown a moment ago is still
        // inside its four-hour gap.
        assertEquals("market://details?id=com.example.recommend.app2", app.getNextStartedActivity().getDataString());
    }
}

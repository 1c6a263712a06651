/*
 * Checks one banner load end to end: the own unit cannot fill, so the waterfall moves on to the
 * Unity unit. That unit fills and is shown into a container. AdLimitManager then counts the show,
 * and with capsByDay 1 a second load of the same placement is refused.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdLoadLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {
    /** Banner placement 7: an own unit whose only ad is out of its dates, then a Unity unit; one show a day. */
    private static final String CONFIG = "{\"trafficPlatFormID\":3,\"places\":[{\"placementId\":\"7\",\"format\":0,\"capsByDay\":1,"
            + "\"adUnitList\":[{\"adVertiserID\":1,\"adID\":70,\"adOwnDataList\":[{\"adID\":71,\"startDate\":0,\"endDate\":1000,"
            + "\"materialList\":[{\"materialValue\":1,\"title\":\"old\"}]}]},"
            + "{\"adVertiserID\":3,\"adID\":72,\"unitId\":\"banner_7\",\"appId\":\"unity-game\",\"cacheTime\":30}]}]}";

    @Test
    public void bannerFallsThroughOwnToUnityShowsAndThenHitsItsDayCap() throws Exception {
        Activity activity = AdTestSupport.start();
        BannerAdLoadLoadManager manager = BannerAdLoadLoadManager.getInstance(activity, "7", "home");
        AdTestSupport.Load load = AdTestSupport.load(manager, activity, CONFIG, new AdParam.Banner());
        // The unit that filled is the second one in the list, the Unity unit.
        assertEquals(AdProviderType.UNITY, load.loaded.get().getAdProviderType());
        assertTrue(manager.isLoaded(true));

        FrameLayout container = AdTestSupport.container(activity);
        AdTestSupport.Events events = new AdTestSupport.Events();
        // show returns true once the ad is placed. onShow arrives later, hence the wait that
        // follows.
        assertTrue(manager.show(activity, container, events));
        await(() -> events.shown.get() != null);
        assertEquals("banner_7", events.shown.get().getAdUnit().getUnitId());
        assertEquals(1, container.getChildCount());
        // The impression info for placement 7 is written after the show, so the test polls until
        // it exists before reading dayShowCount.
        await(() -> AdLimitManager.getInstance(activity).getPlacementImpressionInfo("7") != null);
        assertEquals(1, AdLimitManager.getInstance(activity).getPlacementImpressionInfo("7").dayShowCount);

        // The one show allowed per day has been counted, so a new load with the same config is
        // expected to fail with code 303.
        assertEquals("303", AdTestSupport.load(manager, activity, CONFIG, new AdParam.Banner()).failed.get().getCode());
    }
}

/*
 * Checks that client-side bidding runs ahead of the waterfall for an interstitial placement. The
 * own unit is listed first, but the load returns the bidding Unity unit with the highest price.
 * With bids of 1.5 and 4.0, inter_high wins, and the unit comes back carrying its price and
 * flagged as the bidding winner.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdLoadLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class C2sBiddingTest {
    /** Interstitial placement 11: an own unit first in the waterfall, then two client-bidding Unity units at 1.5 and 4.0. */
    private static final String CONFIG = "{\"places\":[{\"placementId\":\"11\",\"format\":2,\"adUnitList\":["
            + "{\"adVertiserID\":1,\"adID\":110,\"adOwnDataList\":[{\"adID\":111,\"startDate\":0,\"endDate\":4102444800000,"
            + "\"materialList\":[{\"materialValue\":1,\"title\":\"own\"}]}]},"
            + "{\"adVertiserID\":3,\"adID\":112,\"unitId\":\"inter_low\",\"appId\":\"unity-game\",\"biddingType\":2,\"price\":\"1.5\"},"
            + "{\"adVertiserID\":3,\"adID\":113,\"unitId\":\"inter_high\",\"appId\":\"unity-game\",\"biddingType\":2,\"price\":\"4.0\"}]}]}";

    @Test
    public void winningBidLoadsBeforeTheWaterfall() throws Exception {
        Activity activity = AdTestSupport.start();
        InterstitialAdLoadLoadManager manager = InterstitialAdLoadLoadManager.getInstance(activity, "11", "level_end");
        AdPlacement.AdUnit loaded = AdTestSupport.load(manager, activity, CONFIG, new AdParam.Interstitial()).loaded.get();
        assertEquals(AdProviderType.UNITY, loaded.getAdProviderType());
        assertEquals("inter_high", loaded.getUnitId());
        // getPrice returns the config's string, so it is parsed to a float and compared with zero
        // tolerance.
        assertEquals(4.0f, Float.parseFloat(loaded.getPrice()), 0f);
        assertTrue(loaded.isBiddingWin());
    }
}

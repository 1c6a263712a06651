/*
 * Checks the placement config round trip. With BackendServer running and the SDK started, getAds
 * fetches the full placement list, and the manager's cache then answers by placement id. The same
 * data is stored, so getAdAllPlacementFromSP can return it on a later start. The listener keeps a
 * success or failure in atomic fields that await polls, and ignores overTimeSuccess.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import example.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PlacementConfigTest {

    @Test
    public void configComesFromTheServerAndIsKeptForTheNextStart() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AdTestSupport.start();
        AdPlacementRequestManager manager = AdPlacementRequestManager.getInstance(app);
        AtomicReference<AdAllPlacement> result = new AtomicReference<>();
        AtomicReference<AdError> error = new AtomicReference<>();
        manager.getAds(new AdPlacementRequestManager.PlacementLoadListener() {
            @Override
            public void success(AdAllPlacement newData) {
                result.set(newData);
            }

            @Override
            public void fail(AdError e) {
                error.set(e);
            }

            @Override
            public void overTimeSuccess(AdAllPlacement newData) {
            }
        }, null);
        await(() -> result.get() != null || error.get() != null);
        // The trafficPlatFormID of 3 comes from BackendServer's response.
        assertEquals(3, result.get().getTrafficPlatFormID());
        AdPlacement banner = manager.getAdPlacementInCache("2");
        // Placement 2's units keep the response's order: Unity first, own second.
        assertEquals(AdProviderType.UNITY, banner.getAdUnitList().get(0).getAdProviderType());
        assertEquals(AdProviderType.OWN, banner.getAdUnitList().get(1).getAdProviderType());
        // Only the length of the own unit's id is checked, not its value.
        assertEquals(5, banner.getAdUnitList().get(1).getUnitId().length());
        // The placement at index 1 in the first list of the returned pair must have a positive
        // splash arouse load timeout.
        assertTrue(manager.getAvailablePlacementIdList(result.get()).first.get(1).getSplashArouseLoadTimeout() > 0);

        // The stored copy is written after the success callback, so the test polls until it is
        // readable.
        await(() -> manager.getAdAllPlacementFromSP() != null);
        assertNotNull(manager.getAdAllPlacementFromSP().getPlaces());
        // The stored places keep the response's order, with placement 2 second.
        assertEquals("2", manager.getAdAllPlacementFromSP().getPlaces().get(1).getPlacementId());
    }
}

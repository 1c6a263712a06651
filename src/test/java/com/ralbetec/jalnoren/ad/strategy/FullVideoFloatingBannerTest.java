/*
 * Builds a one-off BaseAdLoadManager for each format whose only job is to hand out that format's
 * mediation manager. It then runs a load against a placement that the app's start has already
 * cached. Both formats are checked for the same outer code and the same inner platform code.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.type.floatingbanner.FloatingBannerMediationManager;
import com.ralbetec.jalnoren.ad.strategy.type.fullvideo.FullVideoMediationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

/**
 * Full video (placement 33: a Unity unit, then an own unit) and floating banner (placement 34: an
 * own unit), as the ad server stand-in configures them after the start: no network here serves
 * these formats, so each format's mediation tries every unit and the load fails with "507", the
 * last unit's "no adapter" inside.
 */
@RunWith(RobolectricTestRunner.class)
public class FullVideoFloatingBannerTest {

    /**
     * format builds the mediation manager under test from the LoadParams. The anonymous manager
     * below calls it each time it needs a mediation manager.
     */
    private static <T extends AdParam.Base> AdError load(Activity activity, String placementId, T param,
                                                          Function<LoadParams<?>, BaseMediationManager<T>> format) throws InterruptedException {
        BaseAdLoadManager<T> manager = new BaseAdLoadManager<T>(activity, placementId, "test") {
            @Override
            public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
                BaseMediationManager<T> mediation = format.apply(loadParams);
                // Setting the listener taken from loadParams sends the mediation's result back to
                // the Load passed to loadAd.
                mediation.setCallbackListener(loadParams.getListener());
                return mediation;
            }
        };
        AdTestSupport.Load load = new AdTestSupport.Load();
        // The placement comes from AdPlacementRequestManager's cache, which startApp filled from
        // BackendServer, so startApp must run before this helper.
        manager.loadAd(activity, AdPlacementRequestManager.getInstance(activity).getAdPlacementInCache(placementId), param, load, false);
        await(() -> load.loaded.get() != null || load.failed.get() != null);
        // Only the error is returned. A load that succeeds yields null here.
        return load.failed.get();
    }

    @Test
    public void fullVideoAndFloatingBannerWalkTheirUnitsAndFailWithoutAnAdapter() throws Exception {
        Activity page = AdTestSupport.startApp();

        AdError fullVideo = load(page, "33", new AdParam.FullVideo(), p -> new FullVideoMediationManager(p.getContext()));
        assertEquals("507", fullVideo.getCode());
        // getPlatformCode holds the inner code as a string, so NO_ADAPTER is converted with
        // String.valueOf before comparing.
        assertEquals(String.valueOf(CoreErrorCode.NO_ADAPTER), fullVideo.getPlatformCode());
        AdError floatingBanner = load(page, "34", new AdParam.FloatingBanner(), p -> new FloatingBannerMediationManager(p.getContext()));
        assertEquals("507", floatingBanner.getCode());
        assertEquals(String.valueOf(CoreErrorCode.NO_ADAPTER), floatingBanner.getPlatformCode());
    }
}

/*
 * Starts the app and checks that the recommend core is initialised. It then loads a native ad
 * whose WeMedia param and placement share one id. The loaded bean must name the WeMedia provider
 * and wrap a recommend app. Last, it preloads the video banner and waits for it to report loaded.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The ad SDK's start starts the recommend SDK through the WeMedia provider; a native placement
 * whose unit is WeMedia (10001) then loads the recommend server's apps of that place as its ads,
 * and so does a banner placement's WeMedia unit (41).
 */
@RunWith(RobolectricTestRunner.class)
public class WeMediaRecommendTest {

    @Test
    public void recommendSdkStartsWithTheAppAndServesANativePlacement() throws Exception {
        Activity page = AdTestSupport.startApp();
        // The start alone must have initialised the recommend core, because nothing in this test
        // calls its init.
        assertTrue(WMRCoreManager.instance.isInit);

        WeMediaAdParam place = new WeMediaAdParam();
        place.setPlaceId(10001);
        // The atomic holders let the listener's callbacks, on whatever thread they run, hand their
        // result to the polling wait.
        AtomicReference<BAdInfo> loaded = new AtomicReference<>();
        AtomicReference<AdError> failed = new AtomicReference<>();
        BNative ad = new BNative();
        // The WeMedia param carries the recommend place the unit fills from, and the placement id
        // below gives the ad the same number as its placement.
        ad.getParam().setWeMediaAdParam(place);
        ad.setAdPlacementId(10001);
        ad.setListener(new BNativeListener() {
            @Override
            public void onLoad(BAdInfo bAdInfo) {
                loaded.set(bAdInfo);
            }

            @Override
            public void onFail(AdError adError) {
                failed.set(adError);
            }

            @Override
            public void onShow(BAdInfo bAdInfo) {
            }

            @Override
            public void onClick(BAdInfo bAdInfo) {
            }

            @Override
            public void onClose(BAdInfo bAdInfo) {
            }
        });
        ad.load(page);
        // Waiting on either outcome ends the wait early on a failure, but the assertions below
        // only pass on a load.
        await(() -> loaded.get() != null || failed.get() != null);
        assertEquals(AdProviderType.WEMEDIA, loaded.get().getAdNativeBean().getAdProviderType());
        // The native content's object is the recommend entry itself, so the server's app name can
        // be read straight from it.
        RecommendsData app = (RecommendsData) loaded.get().getAdNativeBean().getContent().getObject();
        assertEquals("Online App 1", app.getRecommendsBean().getAppName());

        // the video banner (placement 41): its WeMedia banner unit fills from its place
        AdManager.bannerVideo.preLoad();
        await(() -> AdManager.bannerVideo.isLoaded(null));
    }
}

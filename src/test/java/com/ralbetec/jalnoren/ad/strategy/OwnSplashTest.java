/*
 * Drives the own splash flow through SplashAdLoadLoadManager with a SplashLoadListener whose
 * countdown limits how long a load may take. One test loads the ad, shows it for the configured
 * showTime, and then relies on deviceViewCount 1 to refuse a second load. The other test sets a
 * countdown too short for the load and checks that the timed-out request is never delivered
 * afterwards.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OwnSplashTest {
    /** Splash placement 9, shown 3 s: one own ad, in its dates, that a device may see once. */
    private static final String CONFIG = "{\"places\":[{\"placementId\":\"9\",\"format\":1,\"configValue\":\"{\\\"showTime\\\":3}\","
            + "\"adUnitList\":[{\"adVertiserID\":1,\"adID\":90,\"adOwnDataList\":[{\"adID\":91,\"startDate\":0,\"endDate\":4102444800000,"
            + "\"deviceViewCount\":1,\"materialList\":[{\"materialValue\":1,\"materialID\":5,\"title\":\"Play the new puzzle\"}]}]}]}]}";

    /**
     * Both failure callbacks write into failed, so a timeout shows up as an AdError with code 301
     * built by the test itself.
     */
    private static SplashLoadListener listener(AtomicReference<AdPlacement.AdUnit> loaded, AtomicReference<AdError> failed) {
        return new SplashLoadListener() {
            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit insertAdUnit, List<AdNativeBean> adNativeBean) {
                loaded.set(insertAdUnit);
            }

            @Override
            public void onFail(AdError error) {
                failed.set(error);
            }

            @Override
            public void onTimeout(String requestId) {
                failed.set(new AdError("301", "timeout", "", ""));
            }
        };
    }

    @Test
    public void ownSplashShowsForItsTimeThenItsViewLimitStopsTheNextLoad() throws Exception {
        Activity activity = AdTestSupport.start();
        SplashAdLoadLoadManager manager = SplashAdLoadLoadManager.getInstance(activity, "9", "launch");
        AtomicReference<AdPlacement.AdUnit> loaded = new AtomicReference<>();
        AtomicReference<AdError> failed = new AtomicReference<>();
        SplashLoadListener loadListener = listener(loaded, failed);
        // The countdown starts before loadAd with a limit of 5000, which the own ad's load fits
        // within here.
        loadListener.startCountDown(5000);
        // This splash load passes true as its last argument, where AdTestSupport.load passes
        // false.
        manager.loadAd(activity, AdTestSupport.placement(CONFIG), new AdParam.Splash(), loadListener, true);
        await(() -> loaded.get() != null || failed.get() != null);
        // adID is the unit's id, 90, not the own ad's 91.
        assertEquals("90", String.valueOf(loaded.get().adID));

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdTestSupport.Events events = new AdTestSupport.Events();
        assertTrue(manager.show(activity, container, events));
        // The title view comes from the core ad layout and shows the own material's title.
        TextView title = container.findViewById(R.id.ad_core_native_title);
        assertEquals("Play the new puzzle", title.getText().toString());
        // With showTime 3, the splash ends after 3 s of looper time. Await advances 50 ms per
        // round, so it gets there in about 60 rounds (3000 / 50).
        await(() -> events.names.contains("close"));
        // Nothing was clicked or skipped, so only the timed end sits between show and close.
        assertEquals(List.of("show", "timeOver", "close"), events.names);

        AtomicReference<AdError> secondFail = new AtomicReference<>();
        // A fresh listener and a fresh failure slot keep the first load's results out of this
        // check.
        manager.loadAd(activity, AdTestSupport.placement(CONFIG), new AdParam.Splash(), listener(new AtomicReference<>(), secondFail), true);
        await(() -> secondFail.get() != null);
        // The first show used the one view that deviceViewCount allows, so the new load is
        // expected to fail with code 505.
        assertEquals("505", secondFail.get().getCode());
    }

    @Test
    public void splashThatTimesOutIsNotDeliveredLater() throws Exception {
        Activity activity = AdTestSupport.start();
        SplashAdLoadLoadManager manager = SplashAdLoadLoadManager.getInstance(activity, "9", "hot_start");
        AtomicReference<AdPlacement.AdUnit> loaded = new AtomicReference<>();
        AtomicReference<String> timedOut = new AtomicReference<>();
        SplashLoadListener loadListener = new SplashLoadListener() {
            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit insertAdUnit, List<AdNativeBean> adNativeBean) {
                loaded.set(insertAdUnit);
            }

            @Override
            public void onFail(AdError error) {
            }

            @Override
            public void onTimeout(String requestId) {
                timedOut.set(requestId);
                // Inside the callback, the manager is handed the timed-out request id, and the
                // test then checks that no onLoad follows.
                manager.sendRequestTimeoutAgent(requestId);
            }
        };
        // With a countdown of 1, the 100 ms sleep below lets it run out while the load is in
        // flight.
        loadListener.startCountDown(1);
        manager.loadAd(activity, AdTestSupport.placement(CONFIG), new AdParam.Splash(), loadListener, true);
        Thread.sleep(100);
        await(() -> timedOut.get() != null);
        // await with an always-true condition returns without stepping the looper. This loop
        // therefore only sleeps about 500 ms of real time (50 × 10 ms), giving worker threads time
        // for any late delivery.
        for (int i = 0; i < 50; i++) {
            await(() -> true);
            Thread.sleep(10);
        }
        assertEquals(null, loaded.get());
        // The timeout callback received a non-empty request id.
        assertTrue(timedOut.get().length() > 0);
    }
}

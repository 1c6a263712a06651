package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdLoadLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import example.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OwnNativeTest {
    /** Native placement 12: one own ad that a device may click once, with its view and click report URLs. */
    private static final String CONFIG = "{\"places\":[{\"placementId\":\"12\",\"format\":5,\"adUnitList\":["
            + "{\"adVertiserID\":1,\"adID\":120,\"adOwnDataList\":[{\"adID\":121,\"startDate\":0,\"endDate\":4102444800000,"
            + "\"deviceClickCount\":1,\"materialList\":[{\"materialValue\":1,\"materialID\":7,\"title\":\"Bedtime stories\"}],"
            + "\"viewReportUrls\":[\"https://report.ads.example/own/view?ad=121\"],"
            + "\"clickReportUrls\":[\"https://report.ads.example/own/click?ad=121&did={_DID_}\"]}]}]}]}";

    private static boolean received(BackendServer server, String path) {
        for (BackendServer.Call call : server.received()) {
            if (call.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ownNativeAdIsReportedAndCountedAndItsClickLimitStopsTheNextLoad() throws Exception {
        BackendServer server = BackendServer.start();
        Activity activity = AdTestSupport.start();
        NativeAdLoadLoadManager manager = NativeAdLoadLoadManager.getInstance(activity, "12", "home_corner");
        AtomicReference<AdPlacement.AdUnit> loaded = new AtomicReference<>();
        AtomicReference<AdError> failed = new AtomicReference<>();
        manager.loadAd(activity, AdTestSupport.placement(CONFIG), new AdParam.Native(), AdTestSupport.loadListener(loaded, failed), false);
        await(() -> loaded.get() != null || failed.get() != null);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new CopyOnWriteArrayList<>();
        assertTrue(manager.show(activity, new NativeAdEventListener() {
            @Override
            public void onShow(BAdInfo adInfo) {
                events.add("show " + adInfo.getAdNativeBean().getContent().getTitle());
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                events.add("click");
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                events.add("close");
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                events.add("renderFail");
            }
        }, container, null));
        container.getChildAt(0).performClick();
        await(() -> events.contains("click"));
        manager.close(activity);
        assertEquals(List.of("show Bedtime stories", "click", "close"), events);
        assertEquals(0, container.getChildCount());
        await(() -> received(server, "/own/view") && received(server, "/own/click"));
        await(() -> received(server, "/Ad/Stats"));

        manager.loadAd(activity, AdTestSupport.placement(CONFIG), new AdParam.Native(), AdTestSupport.loadListener(loaded, failed), false);
        await(() -> failed.get() != null);
        assertEquals("505", failed.get().getCode());
    }
}

/*
 * Follows an own native ad from load to reporting. Placement 12 is loaded, shown, clicked and
 * closed while Events records the sequence. The test then scans BackendServer's received calls for
 * the view, click and stats paths. Because deviceClickCount is 1, that single click makes the next
 * load of the placement fail.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdLoadLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import example.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OwnNativeTest {
    /** Native placement 12: one own ad that a device may click once, with its view and click report URLs. */
    private static final String CONFIG = "{\"places\":[{\"placementId\":\"12\",\"format\":5,\"adUnitList\":["
            + "{\"adVertiserID\":1,\"adID\":120,\"adOwnDataList\":[{\"adID\":121,\"startDate\":0,\"endDate\":4102444800000,"
            + "\"deviceClickCount\":1,\"materialList\":[{\"materialValue\":1,\"materialID\":7,\"title\":\"Bedtime stories\"}],"
            + "\"viewReportUrls\":[\"https://report.ads.example/own/view?ad=121\"],"
            + "\"clickReportUrls\":[\"https://report.ads.example/own/click?ad=121&did={_DID_}\"]}]}]}]}";

    /**
     * True when any call BackendServer has received has exactly this path; an empty record gives
     * false.
     */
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
        // An empty stats row left from an earlier run is dropped by the upload at start and does
        // not stop later uploads.
        AdStatDao stats = AdStatDao.getInstance(BaseDBHelper.getInstance(RuntimeEnvironment.getApplication()));
        stats.insertOrUpdate(new AdStatBean());
        Activity activity = AdTestSupport.start();
        // Waiting for the table to empty shows the start-time upload has run before the ad is
        // loaded.
        await(() -> stats.queryAll().isEmpty());
        NativeAdLoadLoadManager manager = NativeAdLoadLoadManager.getInstance(activity, "12", "home_corner");
        AdTestSupport.load(manager, activity, CONFIG, new AdParam.Native());

        FrameLayout container = AdTestSupport.container(activity);
        AdTestSupport.Events events = new AdTestSupport.Events();
        assertTrue(manager.show(activity, events, container, null));
        // The ad's view is the container's first child, and clicking it delivers onClick
        // asynchronously.
        container.getChildAt(0).performClick();
        await(() -> events.names.contains("click"));
        manager.close(activity);
        // Each event appears once, in the order show, click, close.
        assertEquals(List.of("show", "click", "close"), events.names);
        assertEquals("Bedtime stories", events.shown.get().getAdNativeBean().getContent().getTitle());
        // close removes the ad's view, leaving the container empty.
        assertEquals(0, container.getChildCount());
        // Report requests go out in the background, so the test polls for both paths.
        await(() -> received(server, "/own/view") && received(server, "/own/click"));
        await(() -> received(server, "/Ad/Stats"));

        // deviceClickCount is 1 and one click was made, so a new load of the same placement is
        // expected to fail with code 505.
        assertEquals("505", AdTestSupport.load(manager, activity, CONFIG, new AdParam.Native()).failed.get().getCode());
    }
}

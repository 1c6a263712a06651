/*
 * Checks the device identity Aiolos gives out once init data has arrived. The id has a "bb-"
 * prefix and equals the header's deviceId, and the open id is non-empty and the same on every
 * call. Account and push fields set afterwards must arrive in a batch whose did equals that id,
 * sent when the activity goes to the background.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalnoren.aiolos.data.InitDataCache;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import example.backend.BackendServer;

/**
 * The device gets a lasting id it registers with, an open id and a header; account fields and
 * the push token set by the app go with the next upload of that device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void deviceIdRegistersAndCarriesTheAccountFields() throws Exception {
        BackendServer server = AnalyticsTestSupport.startApp();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // The identity checks run only after the init cache is filled, so the ids are never read
        // while init is still in flight.
        AnalyticsTestSupport.await(() -> !InitDataCache.getInstance().getInitData().isEmpty());
        AiolosAnalysisManager aiolos = AiolosAnalysisManager.getInstance();
        String deviceId = aiolos.getDeviceid();
        assertTrue(deviceId.startsWith("bb-"));
        assertFalse(aiolos.getOpenID().isEmpty());
        assertEquals(aiolos.getOpenID(), aiolos.getOpenID());
        assertEquals(deviceId, aiolos.getAiolosHeader().get("deviceId"));

        aiolos.setCS("uid", "player-42");
        aiolos.setTofKey("fcm", "push-token-9");
        // Pausing and stopping triggers the upload, so the account and tof fields must be set
        // before this call to ride in that batch.
        activity.pause().stop();

        // One batch object must hold all three at once: its did is this device's id, and both its
        // account and tof payloads contain the values set above.
        AnalyticsTestSupport.await(() -> server.stats.batches.stream().anyMatch(b -> deviceId.equals(b.get("did").getAsString())
                && b.has("account") && b.get("account").toString().contains("player-42")
                && b.has("tof") && b.get("tof").toString().contains("push-token-9")));
    }
}

/*
 * Initialises the SDK with a first activity, reports one event on it, opens a second activity and
 * destroys the first, then pauses and stops the second so that no activity is in front. The test
 * waits until the server holds the store_open record, checks its params and page name, and then
 * waits until the local table is empty again. The await helper is shared with the other
 * behaviour-record tests.
 */
package com.ralbetec.android.analysis.sharjah;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jalnoren.aiolos.data.InitDataCache;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import example.backend.BackendServer;

/**
 * An event reported through the Sharjah helper is kept with its page, stored when the user
 * leaves the page, and sent to the Sharjah server when the app goes to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class SharjahRecordsTest {

    /**
     * Polls for at most 15 seconds and throws an AssertionError once the deadline passes. Each
     * round advances the main looper's clock by 500 ms, running whatever falls due, then sleeps 50
     * ms so background threads can progress. The condition is checked before any waiting, so a
     * condition that is already true returns at once.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void pageEventIsStoredAndSentOnBackground() throws Exception {
        BackendServer server = BackendServer.start();
        AppModuleManager.get().initSDK();
        ActivityController<Activity> store = Robolectric.buildActivity(Activity.class).setup();
        await(() -> !InitDataCache.getInstance().getInitData().isEmpty());

        SharjahAssistHelper.eventPot("store_open", Collections.singletonMap("item", "7"));
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        store.pause().stop().destroy();
        next.pause().stop();

        await(() -> server.stats.records.stream().anyMatch(r -> "store_open".equals(r.get("eventCode").getAsString())));
        JsonObject record = server.stats.records.stream()
                .filter(r -> "store_open".equals(r.get("eventCode").getAsString())).findFirst().get();
        assertEquals("7", record.getAsJsonObject("params").get("item").getAsString());
        assertEquals(Activity.class.getName(), record.get("pageName").getAsString());
        await(() -> SharjahDBManager.getInstance().queryDBAllTableRecord() == 0);
    }
}

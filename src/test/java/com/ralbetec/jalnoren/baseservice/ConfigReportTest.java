/*
 * Runs the whole app start against the backend and waits for the config request to finish. It
 * reads the hot-fix config once more, then walks pages through their lifecycle until the app
 * reaches the background. The stats server must then have received a config_report record whose
 * title and show count name the patch entry.
 */
package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalnoren.aiolos.data.InitDataCache;
import com.ralbetec.android.analysis.sharjah.SharjahRecordsTest;
import com.ralbetec.jalnoren.AppRunner;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import example.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigReportTest {

    /** The hot-fix entry (tag "patch_2d") that the patch loader reads is counted shown once. */
    @Test
    public void configEntryHandedToItsUserIsReportedShownToTheStatsServer() throws Exception {
        BackendServer server = BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppRunner runner = new AppRunner();
        // AppRunner starts the launcher intent and keeps the controllers of the activities it
        // built; these are destroyed below.
        runner.start(launcher, 20000);
        CountDownLatch done = new CountDownLatch(1);
        // The callback fires on success and on failure alike, and await gives up after 20 s; the
        // test continues either way.
        ConfigManager.getInstance().addRequestCallback(success -> done.countDown());
        done.await(20, TimeUnit.SECONDS);
        // Read again by a later user: still one show.
        ConfigManager.getInstance().getAllConfig("matrix_Hot_Fix", Object.class);

        // Waits until InitDataCache holds init data before the pages change.
        SharjahRecordsTest.await(() -> !InitDataCache.getInstance().getInitData().isEmpty());
        // The user moves on to a page and the game screen (and the finished splash page) stops:
        // the counts go to the stats kept with that page; it ends, and the app goes to the
        // background: they are sent.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // Each new page is set up before the earlier ones stop, so some activity stays started
        // until next, the last one, stops.
        for (ActivityController<? extends Activity> controller : runner.controllers) {
            controller.pause().stop().destroy();
        }
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        page.pause().stop().destroy();
        next.pause().stop();

        SharjahRecordsTest.await(() -> server.stats.records.stream().anyMatch(r -> "config_report".equals(r.get("eventCode").getAsString())));
        JsonObject record = server.stats.records.stream()
                .filter(r -> "config_report".equals(r.get("eventCode").getAsString())).findFirst().get();
        assertEquals("patch_2d", record.getAsJsonObject("params").get("title").getAsString());
        // show is "1" even though the entry was read twice, once by the patch loader and once
        // above.
        assertEquals("1", record.getAsJsonObject("params").get("show").getAsString());
    }
}

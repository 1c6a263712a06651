package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jalnoren.aiolos.data.InitDataCache;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import example.backend.BackendServer;

/**
 * An event the shell records through AnalysisManager goes the proxy, the record-event thread and
 * the Aiolos event cache, and reaches the collect server when the app goes to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordEventTest {

    @Test
    public void recordedEventIsUploadedOnBackground() throws Exception {
        BackendServer server = AnalyticsTestSupport.startApp();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        AnalyticsTestSupport.await(() -> !InitDataCache.getInstance().getInitData().isEmpty());

        AnalysisManager.recordEvent("shell-event", "tag", "msg");
        activity.pause().stop();

        AnalyticsTestSupport.await(() -> server.stats.events.stream()
                .anyMatch(e -> "shell-event".equals(e.get("eid").getAsString())));
        JsonObject event = server.stats.events.stream()
                .filter(e -> "shell-event".equals(e.get("eid").getAsString())).findFirst().get();
        assertEquals("0", event.get("etp").getAsString());
        assertEquals("tag", event.get("ea1").getAsString());
        assertEquals("msg", event.get("ea2").getAsString());
    }
}

/*
 * Queues three kinds of events plus user tags, makes the exit upload fail by pointing the backend
 * URL elsewhere, then checks that everything goes out on the next background. A paired event is
 * started and ended, a counted event is counted three times, and a third event is started with
 * null extra data. The event() helper looks up an uploaded event by its eid among everything the
 * server has received, and returns null if there is none.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jalnoren.aiolos.data.InitDataCache;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

import example.backend.BackendServer;

/**
 * Paired, counted and tagged events, with the user's tags, go into one batch; an upload that
 * fails keeps them, and the next background sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {

    private static JsonObject event(BackendServer server, String id) {
        return server.stats.events.stream().filter(e -> id.equals(e.get("eid").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void eventsSurviveAFailedUploadAndGoWithTheNext() throws Exception {
        BackendServer server = AnalyticsTestSupport.startApp();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        AnalyticsTestSupport.await(() -> !InitDataCache.getInstance().getInitData().isEmpty());
        AiolosAnalysisManager aiolos = AiolosAnalysisManager.getInstance();
        aiolos.startEvent("pair-event", "level");
        // Three calls with one id: the upload must carry a single count-event whose eex is 3, not
        // three separate events.
        aiolos.calculateEvent("count-event");
        aiolos.calculateEvent("count-event");
        aiolos.calculateEvent("count-event");
        aiolos.setTag("stage", "5");
        aiolos.setUserTagParams("key2", "vip");
        aiolos.endEventAction("pair-event", "level");
        // The null third argument must still yield an uploaded event, as the await below requires.
        aiolos.startEvent("meta-event", "level", null);
        aiolos.endEventAction("meta-event", "level");

        // The real URL is saved so it can be put back for the backgrounding upload. Restoring it
        // only after onExit has finished keeps the exit upload aimed at the dead address.
        String serverUrl = System.getProperty("backend.url");
        System.setProperty("backend.url", "http://127.0.0.1:1");
        AtomicBoolean exitDone = new AtomicBoolean();
        // onExit reports completion through the callback. Waiting on the flag ensures the failed
        // attempt is over before the URL is switched back.
        aiolos.onExit(() -> exitDone.set(true));
        AnalyticsTestSupport.await(exitDone::get);
        System.setProperty("backend.url", serverUrl);
        // Nothing reached the server on exit, so the events must still be held for the next
        // upload.
        assertTrue(event(server, "pair-event") == null);

        activity.pause().stop();

        AnalyticsTestSupport.await(() -> event(server, "pair-event") != null && event(server, "count-event") != null
                && event(server, "meta-event") != null);
        JsonObject pair = event(server, "pair-event");
        // etp tells the kinds apart in the upload: 10 for the paired event, with its second
        // argument as ea1, and 20 for the counted one.
        assertTrue("10".equals(pair.get("etp").getAsString()) && "level".equals(pair.get("ea1").getAsString()));
        JsonObject count = event(server, "count-event");
        assertTrue("20".equals(count.get("etp").getAsString()) && "3".equals(count.get("eex").getAsString()));
        // Tags are checked per batch, not per event. setTag("stage", "5") appears joined as
        // stage-5 in taf, and the user tag param appears as a key2 entry in ntf.
        assertTrue(server.stats.batches.stream().anyMatch(b -> b.has("taf")
                && b.get("taf").toString().contains("stage-5")
                && b.has("ntf") && "vip".equals(b.getAsJsonObject("ntf").get("key2").getAsString())));
    }
}

/*
 * Starts the backend and the full game host rather than a bare activity. Events are recorded
 * through the shell's static AnalysisManager and through the recommend SDK's analytics interface,
 * then the main activity is backgrounded and the collect server's data checked. The test waits
 * until the shell event, the hex-named event and the counted event have all arrived before
 * asserting on fields, since they travel asynchronously.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.jalnoren.aiolos.data.InitDataCache;
import com.jalnoren.plugin.shell.GameHost;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import example.backend.BackendServer;

/**
 * An event the shell records through AnalysisManager goes the proxy, the record-event thread and
 * the Aiolos event cache, and reaches the collect server when the app goes to the background;
 * so do the splash page's start event, recorded before the stats SDKs are up, and the recommend
 * SDK's counted events and page tracks, in their form.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordEventTest {

    private static JsonObject event(BackendServer server, String id) {
        return server.stats.events.stream().filter(e -> id.equals(e.get("eid").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void recordedEventIsUploadedOnBackground() throws Exception {
        BackendServer server = BackendServer.start();
        GameHost game = new GameHost().start();
        AnalyticsTestSupport.await(() -> !InitDataCache.getInstance().getInitData().isEmpty());

        AnalysisManager.recordEvent("shell-event", "tag", "msg");
        // The recommend SDK reaches analytics only through the interface held in its config, so
        // the calls below exercise that bridge.
        IAnalyticsInterface recommendSdk = WMRCoreImpl.getInstance().getConfig().getIAnalyticsInterface();
        recommendSdk.calculateEvent("wmr-count");
        recommendSdk.calculateEvent("wmr-count");
        // Map.of gives an immutable one-entry parameter map; the batch check below looks only for
        // the page name.
        recommendSdk.startTrack("wmr-page", Map.of("place", "10001"));
        game.mainController().pause().stop();

        AnalyticsTestSupport.await(() -> event(server, "shell-event") != null
                && event(server, "16A67553E89D6A3A8E893958E6A581F2") != null && event(server, "wmr-count") != null);
        // Two calculateEvent calls fold into one counted event: etp 20 with eex 2.
        assertEquals("20", event(server, "wmr-count").get("etp").getAsString());
        assertEquals("2", event(server, "wmr-count").get("eex").getAsString());
        assertTrue(server.stats.batches.stream().anyMatch(b -> b.has("page") && b.get("page").toString().contains("wmr-page")));
        JsonObject event = event(server, "shell-event");
        // A shell recordEvent lands as etp 0, with its second and third arguments mapped to ea1
        // and ea2.
        assertEquals("0", event.get("etp").getAsString());
        assertEquals("tag", event.get("ea1").getAsString());
        assertEquals("msg", event.get("ea2").getAsString());
    }
}

/*
 * Follows one session through a background and a return. The session id is captured after init,
 * then the test sleeps just over a second so the foreground time reaches at least one.
 * Backgrounding must produce a session row with that sid, plus the usage event tagged with it
 * through eud. The id must survive the background itself. Only a return after more than 30 s may
 * replace it, and three INSTALL log lines under the Aiolos tag must then be present.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jalnoren.aiolos.data.InitDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

import example.backend.BackendServer;

/**
 * The activity lifecycle drives the Aiolos session: the start registers the device (init
 * report), going to the background sends the foreground seconds of the session (device report)
 * and the usage event, and coming back after the session timeout starts a new session. The
 * install logic, told at start that install reports are off, follows the app there and back.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionDurationTest {

    @Test
    public void backgroundReportsTheSessionForegroundTime() throws Exception {
        BackendServer server = AnalyticsTestSupport.startApp();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        AnalyticsTestSupport.await(() -> !InitDataCache.getInstance().getInitData().isEmpty());
        String session = Aiolos.getInstance().getCurrentSessionId();
        // 1100 ms rather than 1000 leaves a margin, so the reported sec is at least 1 even if it
        // is counted in whole seconds.
        Thread.sleep(1100);

        activity.pause().stop();

        AnalyticsTestSupport.await(() -> server.stats.sessions.stream()
                .anyMatch(s -> session.equals(s.get("sid").getAsString())));
        JsonObject row = server.stats.sessions.stream()
                .filter(s -> session.equals(s.get("sid").getAsString())).findFirst().get();
        // Only a lower bound is checked, since the exact figure depends on timing.
        assertTrue(row.get("sec").getAsLong() >= 1);
        AnalyticsTestSupport.await(() -> server.stats.events.stream()
                .anyMatch(e -> "app-234e475b42244c488f7b7c6c6a16dc6c".equals(e.get("eid").getAsString())
                        && session.equals(e.get("eud").getAsString())));
        // Backgrounding alone must not end the session.
        assertEquals(session, Aiolos.getInstance().getCurrentSessionId());

        // Back after more than the session timeout (30 s): a new session.
        Thread.sleep(31000);
        // Thread.sleep passes real wall time, not looper time. This wait alone makes the test run
        // for more than half a minute.
        activity.start();
        AnalyticsTestSupport.await(() -> !session.equals(Aiolos.getInstance().getCurrentSessionId()));
        // The log lines are compared as whole messages, so any change to their text, including the
        // brackets and colon, keeps this wait from ending.
        AnalyticsTestSupport.await(() -> ShadowLog.getLogsForTag("Aiolos").stream().map(l -> l.msg).collect(Collectors.toList())
                .containsAll(Arrays.asList("【INSTALL】:该功能已经关闭", "【INSTALL】:进入后台", "【INSTALL】:后台返回前台")));
    }
}

/*
 * Starts the backend and the SDKs, saves a tag for one event and records that event twice. It then
 * reads two outputs: the Firebase Analytics log lines that Robolectric's ShadowLog captures, and
 * the events that EventManager caches. The saved tag must appear in exactly one of the two
 * Firebase records.
 */
package com.ralbetec.jalnoren.analysis.core;

import static org.junit.Assert.assertEquals;

import com.jalnoren.aiolos.event.EventManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import example.backend.BackendServer;

/**
 * Events without a platform go to every registered one (Aiolos and Firebase); a tag saved before
 * is used once by the record that asks for the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordEventRoutingTest {

    /**
     * Polls against a 15 s wall-clock limit and throws AssertionError when it runs out. Each round
     * advances the main looper by 500 ms and sleeps 50 ms so background threads can progress.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static boolean firebaseLogged(String text) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * A null cache list counts as no match.
     */
    private static boolean aiolosCached(String text) {
        List<String> lines = EventManager.getInstance().getCachedEvents();
        return lines != null && lines.stream().anyMatch(l -> l.contains(text));
    }

    @Test
    public void eventGoesToEveryPlatformWithItsSavedTag() throws Exception {
        BackendServer.start();
        AppModuleManager.get().initSDK();
        RecordEventManager events = RecordEventManager.getInstance();

        events.saveEventTag("everywhere-event", "saved-tag");
        events.recordEvent("everywhere-event", true);
        events.recordEvent("everywhere-event", true);

        // The cached line carries the saved tag in its "ea1" field.
        await(() -> firebaseLogged("everywhere-event") && aiolosCached("\"ea1\":\"saved-tag\""));
        // The trailing space in the prefix keeps a longer name such as "everywhere-event2" from
        // being counted.
        await(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(l -> l.msg.startsWith("everywhere-event ")).count() == 2);
        long tagged = ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(l -> l.msg.startsWith("everywhere-event ") && l.msg.contains("saved-tag")).count();
        // Only one of the two records carries the tag, so the second record found it already used.
        assertEquals(1, tagged);
    }
}

/*
 * Waits until init data is in and both remote switches are on. It then tracks a page and feeds an
 * exception straight to the default uncaught exception handler before backgrounding the activity.
 * Two separate waits follow: one for a batch carrying the page, and one for a crash report whose
 * message holds the exception class, its message and a battery field.
 */
package com.jalnoren.aiolos;

import android.app.Activity;

import com.jalnoren.aiolos.data.InitDataCache;
import com.jalnoren.aiolos.event.SwitchManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import example.backend.BackendServer;

/**
 * The switches fetched at start turn page tracking on, so tracked pages go with the upload, and
 * crash reporting on, so a crash is reported with the app's state.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchAndCrashTest {

    @Test
    public void switchesTurnOnPageTrackingAndCrashReports() throws Exception {
        BackendServer server = AnalyticsTestSupport.startApp();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        AnalyticsTestSupport.await(() -> !InitDataCache.getInstance().getInitData().isEmpty()
                && SwitchManager.getInstance().getConfig().pageTrackingEnabled
                && SwitchManager.getInstance().getConfig().crashEnabled);

        AiolosAnalysisManager.getInstance().startTrack("StorePage", "banner");
        // Calling the handler directly reports a crash without throwing, so the test thread keeps
        // running and can still background the activity.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("store broke"));
        activity.pause().stop();

        AnalyticsTestSupport.await(() -> server.stats.batches.stream()
                .anyMatch(b -> b.has("page") && b.get("page").toString().contains("StorePage")));
        // The crash report is matched on substrings. It must contain the exception class name, its
        // message and a battery= entry.
        AnalyticsTestSupport.await(() -> server.stats.crashes.stream()
                .anyMatch(c -> c.get("errorMsg").getAsString().contains("IllegalStateException")
                        && c.get("errorMsg").getAsString().contains("store broke")
                        && c.get("errorMsg").getAsString().contains("battery=")));
    }
}

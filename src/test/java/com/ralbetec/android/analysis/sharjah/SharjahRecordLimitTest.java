/*
 * Initialises the SDK with one activity up and waits for init data, then reports as many
 * "list_item" events as the config's analytics record limit, each carrying its index. Opening a
 * second activity and destroying the first stores the page's records. The await then needs the
 * server to receive a list_item record while the second activity is still resumed.
 */
package com.ralbetec.android.analysis.sharjah;

import android.app.Activity;

import com.jalnoren.aiolos.data.InitDataCache;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import example.backend.BackendServer;

/**
 * Once as many behaviour records are stored as the config's limit, they are sent at once, while
 * the app is still in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class SharjahRecordLimitTest {

    @Test
    public void storingAsManyRecordsAsTheLimitSendsThemInTheForeground() throws Exception {
        BackendServer server = BackendServer.start();
        AppModuleManager.get().initSDK();
        ActivityController<Activity> list = Robolectric.buildActivity(Activity.class).setup();
        SharjahRecordsTest.await(() -> !InitDataCache.getInstance().getInitData().isEmpty());

        // The limit comes from the config the init step fetched, so this loop must run after the
        // await. With a limit of 0 no event is reported and the await would time out.
        for (int i = 0; i < BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticsRecordMaxNum(); i++) {
            SharjahAssistHelper.eventPot("list_item", Collections.singletonMap("index", String.valueOf(i)));
        }
        Robolectric.buildActivity(Activity.class).setup();
        list.pause().stop().destroy();

        SharjahRecordsTest.await(() -> server.stats.records.stream().anyMatch(r -> "list_item".equals(r.get("eventCode").getAsString())));
    }
}

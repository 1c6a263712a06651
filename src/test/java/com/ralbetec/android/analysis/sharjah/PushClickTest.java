package com.ralbetec.android.analysis.sharjah;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.jalnoren.aiolos.data.InitDataCache;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushCLickPresenterImpl;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import example.backend.BackendServer;

/**
 * A push click (as the push service hands it in) that cannot be sent is kept, and sent again
 * when the app goes to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void failedPushClickIsRetriedOnBackground() throws Exception {
        BackendServer server = BackendServer.start();
        AppModuleManager.get().initSDK();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        SharjahRecordsTest.await(() -> !InitDataCache.getInstance().getInitData().isEmpty());

        String serverUrl = System.getProperty("backend.url");
        System.setProperty("backend.url", "http://127.0.0.1:1");
        BusinessLogicManager.getInstance().submitPushClick("plan-7");
        SharjahRecordsTest.await(() -> !ProcessControl.getDefault().isRejectProcess(PushCLickPresenterImpl.class.getName()));
        System.setProperty("backend.url", serverUrl);
        assertFalse(server.stats.pushClicks.contains("plan-7"));

        activity.pause().stop();

        SharjahRecordsTest.await(() -> server.stats.pushClicks.contains("plan-7"));
    }
}

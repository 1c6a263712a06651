/*
 * Starts the backend server and the game host, then waits for init data. It makes one push-click
 * submission fail by pointing backend.url at an unreachable local port while that submission runs.
 * Pausing and stopping the main activity must then deliver the click and the Main page's record
 * and empty the local table. Restarting, resuming and sending a close-dialogs broadcast with
 * reason "recentapps" must then leave exactly one stored record.
 */
package com.ralbetec.android.analysis.sharjah;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.jalnoren.aiolos.data.InitDataCache;
import com.jalnoren.plugin.shell.GameHost;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushCLickPresenterImpl;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.ralbetec.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.backend.BackendServer;

/**
 * Leaving the game sends the behaviour records (the game page's view) and sends again a push
 * click (as the push service hands it in) that could not be sent. Back in the game, the
 * recent-apps key (the system closing its dialogs for it) ends the game page's view.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void leavingTheGameSendsRecordsAndRetriesThePushClick() throws Exception {
        BackendServer server = BackendServer.start();
        GameHost game = new GameHost().start();
        SharjahRecordsTest.await(() -> !InitDataCache.getInstance().getInitData().isEmpty());

        String serverUrl = System.getProperty("backend.url");
        // The address stays swapped only until ProcessControl stops rejecting the push-click
        // presenter, which the await takes as the sign that the attempt has ended. The original
        // URL is restored afterwards so the later retry can reach the server.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        BusinessLogicManager.getInstance().submitPushClick("plan-7");
        SharjahRecordsTest.await(() -> !ProcessControl.getDefault().isRejectProcess(PushCLickPresenterImpl.class.getName()));
        System.setProperty("backend.url", serverUrl);
        assertFalse(server.stats.pushClicks.contains("plan-7"));

        game.mainController().pause().stop();

        SharjahRecordsTest.await(() -> server.stats.pushClicks.contains("plan-7")
                && server.stats.records.stream().anyMatch(r -> Main.class.getName().equals(r.get("pageName").getAsString()))
                && SharjahDBManager.getInstance().queryDBAllTableRecord() == 0);

        game.mainController().restart().resume();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        SharjahRecordsTest.await(() -> SharjahDBManager.getInstance().queryDBAllTableRecord() == 1);
    }
}

/*
 * Starts the server, saves the current active network and then clears it, so the game host starts
 * offline and no config request can have gone out. Restoring the network and broadcasting the
 * connectivity action must then bring the config, patch and ad requests. A crash-info listener
 * added afterwards must see a network value other than the offline label.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.plugin.shell.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import example.backend.BackendServer;

/**
 * A start without a network, then one connectivity change: the app then fetches its config, the
 * patch the config names and the ad placements, and the crash info names the new network.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineStartTest {

    @Test
    public void oneConnectivityChangeAfterAnOfflineStartFetchesWhatTheStartMissed() throws Exception {
        BackendServer server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The network Robolectric reports at the start is saved before clearing, so that exactly
        // the same value can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new GameHost().start();
        assertFalse(paths(server).contains("/AppConfig/GetConfig"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GameHost.await(() -> paths(server).containsAll(List.of("/AppConfig/GetConfig", "/files/patch_2d.zip", "/ad/GetPlacesData")));
        Map<String, String> crashInfo = new HashMap<>();
        CrashExtraInfoManager.INSTANCE.addListener(crashInfo::putAll);
        assertNotEquals("无网络", crashInfo.get("network"));
    }

    /**
     * Gives the path of every call in arrival order, keeping duplicates.
     */
    private static List<String> paths(BackendServer server) {
        return server.received().stream().map(call -> call.path).collect(Collectors.toList());
    }
}

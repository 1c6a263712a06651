/*
 * Registers a listener whose class only inherits an annotated callback. It then feeds the
 * connectivity manager's shadow a Wi-Fi connection followed by a loss, calling every registered
 * network callback each time. The annotation's filter lists only 1, and the expected result holds
 * only the change whose new state is 1, so the inherited filter is what decides.
 */
package com.ralbetec.android.networkchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.android.networkchange.mode.NetWorkMonitor;
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeTest {

    static class Page implements INetWorkStateChangeListener {
        final List<String> calls = new ArrayList<>();

        @Override
        @NetWorkMonitor(monitorFilter = {1})
        public void netWorkStateChangeCallback(int oldState, int newState) {
            calls.add(oldState + "->" + newState);
        }
    }

    /** Declares no callback of its own: the superclass's filter applies. */
    static class GamePage extends Page {
    }

    @Test
    public void registeredPageHearsTheChangesItsFilterNames() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starting with no active network makes the module's initial state the one recorded as 0,
        // which is why the first change reads "0->1".
        shadowOf(manager).setActiveNetworkInfo(null);
        BBNetWorkChange watcher = BBNetWorkChange.getInstance(context);
        watcher.initModule();
        GamePage page = new GamePage();
        watcher.registerPageNetWorkChangeListener(page);

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        // Clearing the active network before calling onLost makes the change go back to the
        // starting state, and that change must not appear among the recorded calls.
        shadowOf(manager).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }

        assertEquals(List.of("0->1"), page.calls);
    }
}

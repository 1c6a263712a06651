/*
 * Launches the app through its launcher intent, lets the main looper settle, and checks that
 * RemoteConfigManager finished its fetch. It also checks that CommonConfig carries the defaults:
 * the interstitial interval chosen by build type, rate switched on, and an empty JSON object for
 * wall_view_config.
 */
package com.jalnoren.plugin.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.bean.CommonConfig;
import com.ralbetec.jalnoren.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void startFetchesTheRemoteConfigAndAppliesItsDefaults() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new AppRunner().start(launcher, 20000);
        // Idling the main looper runs the start-up work posted there before the fetch flag is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RemoteConfigManager.getInstance().isFetched());
        // The defaults XML: 60 s between interstitials (30 s in debug builds), rate switched on.
        assertEquals(App.get().debug ? 30L : 60L, CommonConfig.get().interstitial_interval);
        assertTrue(CommonConfig.get().switch_rate);
        assertEquals("{}", RemoteConfigManager.getInstance().getString("wall_view_config"));
    }
}

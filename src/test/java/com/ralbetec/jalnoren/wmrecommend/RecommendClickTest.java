/*
 * Clicks two recommendations through WMRCoreManager and follows what the platform is asked to
 * start. Each click reports a state to a callback whose filterCallback returns false, and nothing
 * starts until the item's own callback's next() is called. An item whose package is not installed
 * leads to a store details intent. An item whose package has a launcher activity leads to that
 * activity.
 */
package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Clicks on a recommendation: the store for an app with no APK, the app itself when installed,
 * each once the host goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendClickTest {

    /**
     * Click states in the order the SDK reports them, shared by both clicks.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();

    @Test
    public void storeAndInstalledAppOpenWhenTheHostGoesOn() throws Exception {
        WmrTestSupport.start();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        RecommendsData market = WmrTestSupport.data("{\"appID\":5,\"packageNameKey\":\"com.example.game\",\"places\":10001}");
        WMRCoreManager.getInstance().clickApp(market, WmrTestSupport.callback(states, false));
        // A package that is not installed reports state 1, and the click alone starts nothing.
        assertEquals("[1]", states.toString());
        assertNull(app.getNextStartedActivity());
        market.getIRecommendsAppCallback().next();
        Intent store = app.getNextStartedActivity();
        // The store intent is pinned to the store's package and carries the item's package as the
        // details id.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=com.example.game", store.getDataString());

        ComponentName main = new ComponentName("com.example.installed", "com.example.installed.Main");
        // Registers a launcher activity for the package so the package manager sees it as
        // installed and launchable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        RecommendsData installed = WmrTestSupport.data("{\"appID\":6,\"packageNameKey\":\"com.example.installed\",\"places\":10001}");
        WMRCoreManager.getInstance().clickApp(installed, WmrTestSupport.callback(states, false));
        // The installed app reports state 3, appended after the earlier 1.
        assertEquals("[1, 3]", states.toString());
        installed.getIRecommendsAppCallback().next();
        assertEquals(main, app.getNextStartedActivity().getComponent());
    }
}

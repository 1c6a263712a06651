package com.ralbetec.jalnoren.bbmarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.wmrecommend.WmrTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;

/**
 * The market SDK picks the store by run environment: Google Play with the UTM data as referrer;
 * in China the channel's store when the device has it, else the first store found, else none; the
 * Xiaomi store's direct push opens the link the market backend answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJumpTest {

    /**
     * Product id 3 and the default-method switch are the same in every call; only the run
     * environment and channel vary.
     */
    private static void init(int runEnvironment, String channel) {
        BBMarketConfig config = new BBMarketConfig();
        config.setChannel(channel);
        config.setRunEnvironment(runEnvironment);
        config.setAiolosProductId(3);
        config.setSupportToUseDefaultMethodToOpenMarket(false);
        BBMarketSDKManager.get().init(config);
    }

    private static void installStore(String packageName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName details = new ComponentName(packageName, packageName + ".Details");
        pm.addActivityIfNotPresent(details);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(details, filter);
    }

    @Test
    public void storeFollowsRunEnvironmentAndChannel() throws Exception {
        // Run environment 1 gives the Play store package as the tag.
        init(1, "A001");
        assertEquals("com.android.vending", BBMarketSDKManager.get().getMarketTag("com.example.game"));
        JumpMarketData play = new JumpMarketData("com.android.vending", "com.example.game");
        play.setUtmMap(Collections.singletonMap("utm_source", "app"));
        BBMarketSDKManager.get().jumpMarket(play);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.vending", intent.getPackage());
        // The UTM map becomes the referrer parameter: utm_source=app with its = encoded as %3D.
        assertEquals("market://details?id=com.example.game&referrer=utm_source%3Dapp", intent.getDataString());

        init(0, "A016_2");
        // With run environment 0 and no store installed, the tag is empty.
        assertEquals("", BBMarketSDKManager.get().getMarketTag("com.example.game"));
        installStore("com.xiaomi.market");
        assertEquals("com.xiaomi.market", BBMarketSDKManager.get().getMarketTag("com.example.game"));
        installStore("com.oppo.market");
        // With both stores installed the second one wins, so it is the store tied to channel
        // A016_2 rather than the first one found.
        assertEquals("com.oppo.market", BBMarketSDKManager.get().getMarketTag("com.example.game"));
        BBMarketSDKManager.get().jumpMarket(new JumpMarketData("com.oppo.market", "com.example.game"));
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // jumpMarket aims the view intent at the store package that the data names.
        assertEquals("com.oppo.market", intent.getPackage());
    }

    @Test
    public void xiaomiDirectPushOpensTheLinkTheBackendAnswers() throws Exception {
        WmrTestSupport.start();
        init(0, "A004");
        installStore("com.xiaomi.market");
        // The constructor's third argument, true, marks the direct-push case, and the caller
        // package set next comes back in the link's caller parameter.
        JumpMarketData data = new JumpMarketData("com.xiaomi.market", "com.example.game", true);
        data.setSourceAppJumpMarketPackageName("com.example.caller");
        data.setAppID(5);
        BBMarketSDKManager.get().jumpMarket(data);
        Intent[] store = new Intent[1];
        // Each round takes the next started intent into the one-slot array, which the lambda can
        // write to, until one is aimed at the store. Intents started for other packages are used
        // up along the way.
        WmrTestSupport.await(() -> (store[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && "com.xiaomi.market".equals(store[0].getPackage()));
        // startDownload=true and the caller come from the link the backend answered.
        assertEquals("market://details?id=com.example.game&caller=com.example.caller&startDownload=true", store[0].getDataString());
    }
}

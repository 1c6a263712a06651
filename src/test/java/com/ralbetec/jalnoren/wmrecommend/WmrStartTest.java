/*
 * Starts the recommend SDK twice. The first start uses a config with a channel and business id but
 * no product, which must leave the SDK uninitialised and show a toast. The second goes through the
 * app's own start. After it, the test checks the config values and the provider version, a
 * download-complete receiver and the market tag for a package, the saved request list, and which
 * default images are indexed for each place.
 */
package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.plugin.googlead.logic.WeMediaManager;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.util.DefaultDataAssets;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The recommend SDK's start: a config without a product is refused; the app's start brings it up
 * through the WeMedia provider with the app's business id, channel and run environment (receivers
 * in, the market SDK started), keeps the places it is told and indexes the places' default data.
 */
@RunWith(RobolectricTestRunner.class)
public class WmrStartTest {

    @Test
    public void appStartsSdkWhichKeepsPlacesAndIndexesDefaultData() throws Exception {
        WMRConfig noProduct = new WMRConfig();
        noProduct.setChannel("google");
        noProduct.setBusinessId(7);
        WMRCoreManager.getInstance().init(noProduct);
        // Drains the main looper so anything the init posted, such as the toast, has run before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WMRCoreImpl.getInstance().isInit);
        assertEquals("AiolosProductId获取异常", ShadowToast.getTextOfLatestToast());

        // From here the SDK is started the way the app starts it; the business id and channel
        // checked below come through that path.
        IWeMediaProvider provider = WmrTestSupport.start();
        assertTrue(WMRCoreImpl.getInstance().isInit);
        assertEquals(7, WMRCoreImpl.getInstance().getConfig().getBusinessId());
        assertEquals("google", WMRCoreImpl.getInstance().getConfig().getChannel());
        assertEquals("2.1.1", ((BaseAdProvider) provider).getVersion());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("android.intent.action.DOWNLOAD_COMPLETE")).isEmpty());
        // The market SDK maps a package to a store tag, and this package gets the store's package
        // name.
        assertEquals("com.android.vending", BBMarketSDKManager.get().getMarketTag("com.example.game"));
        Context context = RuntimeEnvironment.getApplication();
        // The request list reaches shared preferences asynchronously, so the test waits until it
        // reads [10001,10002], the list that start set.
        WmrTestSupport.await(() -> SPUtil.getString(context, "babybuswmrsdk_config", "LAST_REQUEST_LIST", "")
                .equals("[10001,10002]"));

        // Loading all places builds the default data index; 10002 has default_3.png but not
        // default_1.png, which 10001 has.
        WeMediaManager.getInstance().loadAllPlaces();
        assertTrue(DefaultDataAssets.containsInAssets(10002, "default_3.png"));
        assertFalse(DefaultDataAssets.containsInAssets(10002, "default_1.png"));
        assertTrue(DefaultDataAssets.containsInAssets(10001, "default_1.png"));
    }
}

package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.util.DefaultDataAssets;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recommend SDK's start: config checked, receivers in, places kept, default data indexed. */
@RunWith(RobolectricTestRunner.class)
public class WmrStartTest {

    @Test
    public void startChecksConfigKeepsPlacesAndIndexesDefaultData() throws Exception {
        WMRCoreImpl.getInstance().isInit = false;
        WMRConfig noProduct = WmrTestSupport.config();
        noProduct.setAiolosProductId(0);
        WMRCoreManager.getInstance().init(noProduct);
        assertFalse(WMRCoreImpl.getInstance().isInit);

        WmrTestSupport.start();
        assertTrue(WMRCoreImpl.getInstance().isInit);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("android.intent.action.DOWNLOAD_COMPLETE")).isEmpty());
        Context context = RuntimeEnvironment.getApplication();
        WmrTestSupport.await(() -> SPUtil.getString(context, "babybuswmrsdk_config", "LAST_REQUEST_LIST", "")
                .equals("[10001,10002]"));

        WMRCoreManager.getInstance().loadResourceInfoFromAssets(WmrTestSupport.place(10002, "en/home_re", 24));
        assertTrue(DefaultDataAssets.containsInAssets(10002, "default_3.png"));
        assertFalse(DefaultDataAssets.containsInAssets(10002, "default_1.png"));
        assertEquals("2.1.1", WMRCoreManager.getInstance().getSDKVersion());
    }
}

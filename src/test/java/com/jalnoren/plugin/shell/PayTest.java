package com.jalnoren.plugin.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.PlayBilling;
import com.jalnoren.helper.BBPayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The paid state: the app starts unpaid, so ads stay on; a purchase the store holds for the user
 * makes it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void appIsPaidOnlyWithAPurchase() throws Exception {
        new GameHost().start();
        assertFalse(BBPayHelper.isPaid());

        PlayBilling.addPurchase("subscribe_vip_month");
        assertTrue(BBPayHelper.isPaid());
    }
}

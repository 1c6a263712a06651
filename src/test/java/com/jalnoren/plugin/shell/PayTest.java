/*
 * Checks the paid state and the game's pay action against PlayBilling, whose purchases the tests
 * add. BBPayHelper.isPaid turns true only after a subscription purchase exists. The pay action
 * fails until the product is held, then succeeds and the product shows in queryPurchases. Results
 * reach the game as callbacks named CAMERA_CALLBACK_PAY_FAIL and CAMERA_CALLBACK_PAY_SUCCEED.
 */
package com.jalnoren.plugin.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.PlayBilling;
import com.jalnoren.helper.BBPayHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The paid state: the app starts unpaid, so ads stay on; a purchase the store holds for the user
 * makes it paid. The game's pay: the store cannot take the payment, so the game hears it failed;
 * a product the user holds is reported bought.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void appIsPaidOnlyWithAPurchase() throws Exception {
        new GameHost().start();
        assertFalse(BBPayHelper.isPaid());

        // The purchase is added after start, so isPaid must see purchases made while the app runs.
        PlayBilling.addPurchase("subscribe_vip_month");
        assertTrue(BBPayHelper.isPaid());
    }

    @Test
    public void gamePaysThroughTheStore() throws Exception {
        GameHost game = new GameHost().start();
        String unlock = new JSONObject().put("sku", "unlock_park").toString();
        game.send("pay", unlock);
        // RESULT with no params: the failure callback carries no details.
        game.awaitCallback("CAMERA_CALLBACK_PAY_FAIL", "RESULT");

        PlayBilling.addPurchase("unlock_park");
        game.send("pay", unlock);
        // A held product is reported as bought, with paySType 2 in the params.
        game.awaitCallback("CAMERA_CALLBACK_PAY_SUCCEED", "RESULT {\"paySType\":\"2\"}");
        assertTrue(game.send("queryPurchases", "").contains("\"sku\":\"unlock_park\""));
        assertEquals("oneDay", game.send("getPurchaseType", ""));
    }
}

/*
 * Maps a payment method's three endings onto JalnorenPayManager's two callbacks: success reports
 * PURCHASE_RESULT_OK, and closing or any failure reports failure.
 */
package com.jalnoren.managers;

import com.jalnoren.managers.paymethod.BBPayOrderInfo;
import com.jalnoren.managers.paymethod.BasePayMethodListener;

/**
 * 游戏支付结果: tells the game how a payment it started ended. A product the user already owns
 * counts as bought.
 */
public class PayListener implements BasePayMethodListener {

    @Override
    public void paySuccess(BBPayOrderInfo payOrderInfo) {
        JalnorenPayManager.INSTANCE.callbackPaySucceed(JalnorenPayManager.PURCHASE_RESULT_OK);
    }

    @Override
    public void payFailure(int errorCode, String errMsg) {
        // Only this error code turns into a success; every other code, like payClose, goes to
        // callbackPayFail.
        if (errorCode == ERROR_CODE_PRODUCT_OWNED) {
            JalnorenPayManager.INSTANCE.callbackPaySucceed(JalnorenPayManager.PURCHASE_RESULT_OWN);
        } else {
            JalnorenPayManager.INSTANCE.callbackPayFail();
        }
    }

    @Override
    public void payClose() {
        JalnorenPayManager.INSTANCE.callbackPayFail();
    }
}

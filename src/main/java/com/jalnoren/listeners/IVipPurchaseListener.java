/*
 * Callback for a VIP purchase outcome: onSucceed gets the order info, and onFail carries no
 * details.
 */
package com.jalnoren.listeners;

import com.jalnoren.managers.paymethod.BBPayOrderInfo;

public interface IVipPurchaseListener {
    void onSucceed(BBPayOrderInfo bbPayOrderInfo);

    void onFail();
}

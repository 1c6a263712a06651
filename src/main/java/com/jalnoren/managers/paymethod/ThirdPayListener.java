/*
 * Stands apart from BasePayMethodListener; a channel plugin reports success, failure with a code
 * and text, or cancel.
 */
package com.jalnoren.managers.paymethod;

/**
 * Result of a payment made through a channel's own pay plugin (Huawei, Oppo).
 */
public interface ThirdPayListener {
    void paySuccess(BBPayOrderInfo payOrderInfo);

    void payFailure(int errorCode, String errorStr);

    void payCancel();
}

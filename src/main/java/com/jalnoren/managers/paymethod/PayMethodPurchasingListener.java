package com.jalnoren.managers.paymethod;

/**
 * Listener of an in-app purchase (as against a membership).
 */
public interface PayMethodPurchasingListener extends BasePayMethodListener {
}

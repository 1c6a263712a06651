/*
 * Adds payCancel to the base listener's callbacks for membership payments.
 */
package com.jalnoren.managers.paymethod;

/**
 * Listener of a membership payment, which is also told when the user cancels.
 */
public interface PayMethodMemberListener extends BasePayMethodListener {
    void payCancel();
}

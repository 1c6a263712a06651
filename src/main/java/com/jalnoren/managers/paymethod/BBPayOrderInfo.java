/*
 * Plain holder built once per finished payment; its fields are public and can still be changed
 * after construction.
 */
package com.jalnoren.managers.paymethod;

/**
 * 支付订单信息: what a finished payment hands to its listener.
 */
public class BBPayOrderInfo {
    public String sku;
    public String purchaseToken;
    public long purchaseTime;

    public BBPayOrderInfo(String sku, String purchaseToken, long purchaseTime) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }
}

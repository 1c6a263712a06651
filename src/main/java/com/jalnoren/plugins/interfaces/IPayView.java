/*
 * Declares the purchase flow: build PayMethodData for a pay type, start or retry payment through a
 * listener, fetch SKU details, and buy a VIP package by id.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.jalnoren.listeners.IVipPurchaseListener;
import com.jalnoren.managers.paymethod.BasePayMethodListener;
import com.jalnoren.managers.paymethod.PayMethodData;

import java.util.List;

/**
 * 描述 购买
 */
public interface IPayView {

    PayMethodData createPayMethodData(int type);

    /**
     * 支付
     */
    void toPayMethod(final Activity activity,PayMethodData payMethodData, BasePayMethodListener iPayMethodListener);

    /**
     * 重试支付
     */
    void retryToPay(final Activity activity,PayMethodData payMethodData, BasePayMethodListener iPayMethodListener);

    void getSkuDetails();

    void getSkuDetails(CallBack callback);

    /**
     * @param isMaster 服务器来源 true:说说云；false:传入的服务器（AppSFPaySkuDetails）
     */
    void toPurchasing(PayMethodData payMethodData, List<String> skuDetailsList, boolean isShowDialog, String source, boolean isMaster);

    void payVipByPackageId(String packageId, IVipPurchaseListener listener);


    /**
     * Receives the SKU detail list when the callback form of getSkuDetails finishes.
     */
    interface CallBack{
        void success(List<String> mDataList);
    }
}

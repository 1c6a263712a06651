/*
 * A pay plugin builds PayMethodData from a sku and pays with it, reporting to a PayListener.
 * Purchases can be read at once or through an RxJava Observer, and product details for a list of
 * skus always arrive through an Observer.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.PayListener;
import com.jalnoren.managers.paymethod.PayMethodData;

import java.util.List;

import rx.Observer;

/**
 * 游戏支付插件 ("GamePay"): the pay plugin the app loads when it is present.
 */
public interface IPay {
    PayMethodData createPayMethodData(String sku);

    void pay(PayMethodData data, PayListener listener);

    /**
     * Returns the list directly, unlike queryPurchasesAsync.
     */
    List<OwnPurchaseBean> queryPurchases();

    void queryPurchasesAsync(Observer<List<OwnPurchaseBean>> observer);

    void getSkuDetails(List<String> skus, Observer<List<SkuDetailBean>> observer);
}

package com.jalnoren.plugins.interfaces;

import com.jalnoren.managers.paymethod.ThirdPayListener;

import rx.Observer;

/**
 * 描述 第三方支付
 */
public interface IThirdPay {
    // 消耗性商品
    int PRICE_TYPE_CONSUMABLE = 0;

    // 非消耗性商品
    int PRICE_TYPE_NONCONSUMABLE = 1;

    // 订阅性商品
    int PRICE_TYPE_SUBSCRIPTION = 2;

    /**
     * 支付
     *
     * @param productId           商品名称
     * @param priceType           商品类型
     * @param jsonInfo            支付所需参数，json字符串
     * @param checkBaiduPayResult 获取支付结果type
     * @param observer            支付状态回调
     */
    void pay(String productId, int priceType, String jsonInfo, String checkBaiduPayResult, Observer<String> observer);

    /**
     * @param isGoogle        是否是生产环境 true 是
     * @param productId       商品ID，游戏商品请传productConfig下价格的priceId，会员传packageId
     * @param priceType       消耗性商品PRICE_TYPE_CONSUMABLE，非消耗性商品PRICE_TYPE_NONCONSUMABLE,订阅性商品PRICE_TYPE_SUBSCRIPTION
     * @param source          支付来源（记录用）
     * @param iThirdPayListener 支付回调
     */
    void pay(boolean isGoogle, String productId, int priceType, String source, ThirdPayListener iThirdPayListener);
}

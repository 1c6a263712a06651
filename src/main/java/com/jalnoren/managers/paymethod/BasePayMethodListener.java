/*
 * Callback contract for a payment flow, through which implementers hear of a successful order, a
 * failure carrying one of the five numeric error codes declared below plus a message, or the
 * payment being closed. The Companion nested class repeats the same five codes as public static
 * constants, reachable through the Companion field.
 */
package com.jalnoren.managers.paymethod;

public interface BasePayMethodListener {

    /**
     * 程序异常
     */
    int ERROR_CODE_CLIENT = 0;

    /**
     * 网络异常
     */
    int ERROR_CODE_NET = 1;

    /**
     * 接口错误
     */
    int ERROR_CODE_SDK = 2;

    /**
     * 服务错误
     */
    int ERROR_CODE_SERVICE = 3;

    /**
     * 商品已被用户拥有
     */
    int ERROR_CODE_PRODUCT_OWNED = 4;

    Companion Companion = BasePayMethodListener.Companion.INSTANCE;

    void paySuccess(BBPayOrderInfo payOrderInfo);

    /**
     * errorCode is expected to be one of the ERROR_CODE_ values, 0 to 4, declared in this
     * interface.
     */
    void payFailure(int errorCode, String errMsg);

    void payClose();

    /**
     * Each value here must stay equal to the interface constant of the same name; changing one
     * without the other gives callers two different numbers for one error.
     */
    final class Companion {
        public static final int ERROR_CODE_CLIENT = 0;
        public static final int ERROR_CODE_NET = 1;
        public static final int ERROR_CODE_PRODUCT_OWNED = 4;
        public static final int ERROR_CODE_SDK = 2;
        public static final int ERROR_CODE_SERVICE = 3;
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}

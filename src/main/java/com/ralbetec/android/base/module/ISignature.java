/*
 * Declares the key source for signing and encryption. It offers a secret key and an XXTea key in a
 * plain, an AD and a custom form, where the custom form is built from a caller-given suffix, plus
 * a signature validity check, all taking a Context.
 */
package com.ralbetec.android.base.module;

import android.content.Context;

public interface ISignature {
    String KEY_PREFIX = "jalnoren";

    String getSecretKey(Context context);

    String getXXTeaKey(Context context);

    /**
     * 获取验证后的Key
     */
    String getADSecretKey(Context context);

    /**
     * 获取验证后的Tea
     */
    String getADXXTeaKey(Context context);

    /**
     * 获取自定义Md5Key
     *
     * @param suffix  appId
     */
    String getCustomSecretKey(Context context,String suffix);

    /**
     * 获取自定义Tea
     *
     * @param suffix  appId
     */
    String getCustomXXTeaKey(Context context,String suffix);

    /**
     * 验证签名有效性
     */
    boolean checkSignature(Context context);
}

/*
 * Shared mutable settings of the market SDK; the array is public and can be reassigned.
 */
package com.ralbetec.jalnoren.bbmarket.common;

public class Constants {
    /** Apps downloaded through the Huawei union until a list is set; none by default. */
    public static String[] HuaweiUnionPackageNameList = {};
}

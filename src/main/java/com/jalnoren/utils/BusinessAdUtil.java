/*
 * String codes and null-tolerant checks for the adType and mediaType values that come with ad-slot
 * data. The checks use TextUtils.equals, so null or unknown codes simply give false.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

/**
 * The kinds of material the ad slots show: adType "1" an ad network's ad, "2" one of the maker's
 * own products; an own product's mediaType "1" is recommended to all ages (by the operators), "2"
 * to the child's age (by the algorithm).
 */
public class BusinessAdUtil {
    public static final String AD_TYPE_AD = "1";
    public static final String AD_TYPE_SELF = "2";
    public static final String MEDIA_TYPE_ALL_AGE = "1";
    public static final String MEDIA_TYPE_ONE_AGE = "2";

    public static boolean isAd(String adType) {
        // Both codes count as an ad, so isAd is true for "1" and "2" alike; isSelfAd is what tells
        // the maker's own products apart.
        return TextUtils.equals(adType, AD_TYPE_AD) || isSelfAd(adType);
    }

    public static boolean isSelfAd(String adType) {
        return TextUtils.equals(adType, AD_TYPE_SELF);
    }

    public static boolean isAllAgeSelfAd(String mediaType) {
        return TextUtils.equals(mediaType, MEDIA_TYPE_ALL_AGE);
    }

    public static boolean isOneAgeSelfAd(String mediaType) {
        return TextUtils.equals(mediaType, MEDIA_TYPE_ONE_AGE);
    }
}

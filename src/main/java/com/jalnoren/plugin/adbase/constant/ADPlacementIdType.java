/*
 * Int annotation listing ad placement type codes, kept only in source by both the Java and Kotlin
 * retention settings, so it marks which ints are placement types but has no effect at run time.
 * The codes are not contiguous: small numbers cover most ad formats, while 10001, 10002 and 10012
 * hold welcome-page and nine-grid entries. The Companion class copies all twenty constants with
 * equal values, so code reading them through the Companion field sees the same numbers; any change
 * has to be made in both places.
 */
package com.jalnoren.plugin.adbase.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

/**
 * 广告 placementId 类型
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ADPlacementIdType {
    /**
     * 开屏广告
     */
    int SPLASH = 1;

    int SHUT_DOWN = 2;

    /**
     * 欢迎页插屏广告
     */
    int WELCOME_INSERT = 4;

    /**
     * 欢迎页广告
     */
    int WELCOME_ACTIVITY = 5;

    /**
     * 欢迎页空间广告
     */
    int WELCOME_RE = 10001;
    /**
     * 家长中心插屏广告
     */
    int PC_INSERT = 16;

    /**
     * 家长中心运营活动
     */
    int PC_ACTIVITY = 24;

    /**
     * Banner广告_A
     */
    int BANNER_A = 17;

    /**
     * Banner广告_B1
     */
    int BANNER_B1 = 30;

    /**
     * Banner广告_B2
     */
    int BANNER_B2 = 31;

    /**
     * Banner广告_B3
     */
    int BANNER_B3 = 32;

    /**
     * 视频暂停广告
     */
    int VIDEO_PAUSE = 28;

    /**
     * 插屏广告
     */
    int INTERSTITIAL = 21;

    /**
     * 激励视频广告
     */
    int REWARD_VIDEO = 23;

    /**
     * 视频小窗广告
     */
    int BANNER_VIDEO = 41;

    /**
     * 欢迎页右下offer
     */
    int WELCOME_ACTIVITY_RIGHT_BOTTOM = 10012;

    /**
     * 九宫格logo
     */
    int NINE_LOGO = 10002;

    /**
     * 自媒体激励视频
     */
    int WEMEDIA_REST = 10;

    /**
     * BannerA_启动页
     */
    int BANNER_SPLASH = 70;

    /**
     * 视频贴片广告
     */
    int VIDEO_PATCH = 27;

    /**
     * The single Companion instance, created once in the nested class and exposed here as a
     * constant field.
     */
    Companion Companion = ADPlacementIdType.Companion.INSTANCE;

    /**
     * Each field mirrors the annotation constant of the same name; the two sets must stay in step.
     */
    final class Companion {
        public static final int BANNER_A = 17;
        public static final int BANNER_B1 = 30;
        public static final int BANNER_B2 = 31;
        public static final int BANNER_B3 = 32;
        public static final int BANNER_SPLASH = 70;
        public static final int BANNER_VIDEO = 41;
        public static final int INTERSTITIAL = 21;
        public static final int NINE_LOGO = 10002;
        public static final int PC_ACTIVITY = 24;
        public static final int PC_INSERT = 16;
        public static final int REWARD_VIDEO = 23;
        public static final int SHUT_DOWN = 2;
        public static final int SPLASH = 1;
        public static final int VIDEO_PATCH = 27;
        public static final int VIDEO_PAUSE = 28;
        public static final int WELCOME_ACTIVITY = 5;
        public static final int WELCOME_ACTIVITY_RIGHT_BOTTOM = 10012;
        public static final int WELCOME_INSERT = 4;
        public static final int WELCOME_RE = 10001;
        public static final int WEMEDIA_REST = 10;
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}

/*
 * Records startup and privacy-dialog analytics through AnalysisManager, with elapsed times and
 * free memory reported as text buckets. startLaunch and sendPrivateExploreEvent stamp start times
 * into static fields. intoWelcomeScenes and sendPrivateClickEvent later measure from those stamps.
 * Each stamp must come before its send: otherwise the start is 0, the elapsed time equals the
 * current epoch milliseconds, and the bucket is always "300秒以上".
 */
package com.jalnoren.managers;

import android.app.ActivityManager;
import android.content.Context;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 统计事件
 */
public class AnalyticsManager {

    //home开屏页隐私弹框
    private static final String EVENT_KEY_PRIVATE_CLICK = "J38AD3FF8_69FA_E31A_86D7_B42BFBF79CDF";
    //隐私弹框点击时间
    private static final String EVENT_KEY_PRIVATE_DURATION = "FD33C4B45_C85E_CD57_F635_81D4CE420272";
    //欢迎场景加载初始化时间
    private static final String EVENT_KEY_LAUNCH_TIME = "SE983A9D4_14B1_E62B_01E1_17B2825C4C01";
    //进入隐私弹框事件
    private static final String EVENT_KEY_PRIVATE_EXPLORE = "EAA289913_89F2_9D6F_7CBB_36DA997D2D8F";

    //会员页点击/付费点击/商店页点击
    public static final String MEMBER_CENTER_CLICK = "BAF2962CF_6F96_2577_61A0_BEC986266FB0";
    //会员页曝光/付费页曝光/商店页曝光
    public static final String MEMBER_CENTER_EXPOSURE = "R6BDE905F_FCF1_5A29_C87A_905AE3BD6F43";

    //进入隐私弹框的记录时间
    private static long mPrivateAgreementTime = 0;
    //欢迎场景初始化时间
    private static long mLaunchTime = 0;

    // 是否已经上传欢迎场景初始化事件
    private static boolean mHasSendLaunchEvent = false;

    /**
     * 获取剩余内存大小（单位为byte）
     */
    private static long getAvailMemory() {
        // When the service is unavailable the result is 0, which lands in the lowest memory
        // bucket.
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am == null) {
            return 0;
        }
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 返回剩余内存区间
     */
    private static String getAvailMemoryString() {
        // Bytes are converted to whole MiB, and the buckets are half-open. Example: 2,147,483,648
        // bytes gives 2048, which falls in [1024, 3072) and returns "1-3G".
        long sdCardFreeSize = getAvailMemory() / 1024 / 1024;
        if (sdCardFreeSize < 500) {
            return "500MB以下";
        }
        if (sdCardFreeSize >= 500 && sdCardFreeSize < 1024) {
            return "500MB-1G";
        }
        if (sdCardFreeSize >= 1024 && sdCardFreeSize < 3 * 1024) {
            return "1-3G";
        }
        if (sdCardFreeSize >= 3 * 1024 && sdCardFreeSize < 6 * 1024) {
            return "3G-6G";
        }
        return "6G以上";
    }

    /**
     * 返回时间段统计
     */
    private static String getTimeString(long time) {
        // Milliseconds are truncated to whole seconds. Example: 19,999 ms gives 19, so "0-20秒";
        // 20,000 ms gives 20, so "20-60秒".
        long timeDp = time / 1000;
        if (timeDp < 20) {
            return "0-20秒";
        }
        if (timeDp >= 20 && timeDp < 60) {
            return "20-60秒";
        }
        if (timeDp >= 60 && timeDp < 120) {
            return "60-120秒";
        }

        if (timeDp >= 120 && timeDp < 300) {
            return "120-300秒";
        }
        return "300秒以上";
    }

    /**
     * 进入欢迎
     */
    public static void intoWelcomeScenes() {
        // The flag is set before the negative-time check, so a backwards clock still uses up the
        // single send and records nothing.
        if (mHasSendLaunchEvent) {
            return;
        }
        mHasSendLaunchEvent = true;
        long time = System.currentTimeMillis() - mLaunchTime;
        if (time < 0) {
            return;
        }

        AnalysisManager.recordEvent(EVENT_KEY_LAUNCH_TIME, getTimeString(time), getAvailMemoryString());
    }

    /**
     * 进入隐私
     */
    public static void sendPrivateExploreEvent() {
        AnalysisManager.recordEvent(EVENT_KEY_PRIVATE_EXPLORE);
        mPrivateAgreementTime = System.currentTimeMillis();
    }

    /**
     * 隐私时间记录
     */
    private static void sendPrivateExploreTimeEvent() {
        // If sendPrivateExploreEvent never ran, the start is 0 and the elapsed time is the whole
        // current epoch time.
        long time = System.currentTimeMillis() - mPrivateAgreementTime;
        if (time < 0) {
            return;
        }
        AnalysisManager.recordEvent(EVENT_KEY_PRIVATE_DURATION, getTimeString(time));
    }

    /**
     * 记录欢迎场景开始初始化时间
     */
    public static void startLaunch() {
        mLaunchTime = System.currentTimeMillis();
    }

    /**
     * 记录点击同意隐私事件
     */
    public static void sendPrivateClickEvent(boolean isAgree) {
        // The choice is recorded first, and then the time since the dialog was entered is measured
        // at this click.
        AnalysisManager.recordEvent(EVENT_KEY_PRIVATE_CLICK, isAgree ? "确认" : "取消");
        sendPrivateExploreTimeEvent();
    }


}

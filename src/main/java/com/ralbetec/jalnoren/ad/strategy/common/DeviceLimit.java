/*
 * Classifies the device into a performance level from 1 (low) to 5 (top) using core count, total
 * RAM, maximum CPU frequency and whether the screen is tablet-sized, and also exposes formatted
 * memory and CPU figures. getPhoneLevel computes the level once and caches it, along with the
 * total memory and a condition code, in static fields, so later calls return the cached level.
 * getCondition returns -1 until getPhoneLevel has run. The formatting and count helpers catch
 * exceptions and fall back to 1000, and getTotalMemory falls back to 0.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.strategy.util.DeviceInfoUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeviceLimit {

    /**
     * -1 means not computed yet; any other value is returned directly by getPhoneLevel.
     */
    private static int phoneLevel = -1;
    private static long totalMem = -1;
    /**
     * Set next to phoneLevel by each branch; several branches share the same value, so it does not
     * by itself identify which rule applied.
     */
    private static int condition = -1;

    public static int getCondition() {
        return condition;
    }

    /**
     * Converts kHz to GHz rounded to one decimal: 1,804,800 kHz gives 1.8048, which is scaled to
     * 18.048, rounded to 18, and returned as 1.8.
     */
    public static float getFormatCPUFreq() {
        float freq = 1000;
        try {
            freq = Math.round((float) DeviceInfoUtil.getCPUMaxFreqKHz() / 1000000f * 10f) / 10f;
        } catch (Exception e) {
            freq = 1000;
            e.printStackTrace();
        }
        return freq;
    }

    /**
     * 获取总内存
     */
    public static float getFormatTotalMemory() {
        // Converts bytes to GiB rounded to one decimal: 6,000,000,000 bytes is about 5.588 GiB,
        // which becomes 55.88, rounds to 56, and is returned as 5.6. A null context also ends in
        // the 1000 fallback.
        float total = 1000;
        try {
            Context context = JalnoRenAd.getInstance().getContext();
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            total = (Math.round((float) info.totalMem / 1024 / 1024 / 1024 * 10f)) / 10f;
        } catch (Exception e) {
            total = 1000;
            e.printStackTrace();
        }
        return total;
    }

    /**
     * 1:低端  2:普通  3:中端  4:高端  5:极高端
     */
    public static @PhoneLevel
    int getPhoneLevel() {
        if (phoneLevel != -1) {
            return phoneLevel;
        }
        try {
            // A 0 returned by getTotalMemory after a failure is cached as well, and counts as
            // under 2.2 GiB below.
            if (totalMem == -1) {
                totalMem = getTotalMemory(JalnoRenAd.getInstance().getContext());
            }
            // If availableProcessors throws, processCount stays 0 and the device takes the
            // four-cores-or-fewer branch to LEVEL_LOW.
            int processCount = 0;
            try {
                processCount = Runtime.getRuntime().availableProcessors();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //四核以上
            if (processCount > 4) {
                //低端， 内存小于2.2G
                if (totalMem < 2.2 * Math.pow(2, 30)) {
                    // More than four cores and under 2.2 × 2^30 (about 2.36e9) bytes; for example,
                    // a device reporting 2,000,000,000 bytes lands here.
                    phoneLevel = PhoneLevel.LEVEL_LOW;
                    condition = 2;
                    //手机，内存小于3.2G ------》低端
                } else if (!isTablet() && totalMem < 3.2 * Math.pow(2, 30)) {
                    // Only non-tablets between 2.2 and 3.2 GiB land here; a tablet with the same
                    // memory goes on to the core-count checks.
                    phoneLevel = PhoneLevel.LEVEL_LOW;
                    condition = 3;
                } else {
                    //判断八核及以上
                    if (processCount >= 8) {
                        //判断内存小于5G+cpu 频率低 —— 》低端  CPU频率 <1.9 且 内存(5G以下)
                        if (totalMem < 5 * Math.pow(2, 30) && DeviceInfoUtil.getCPUMaxFreqKHz() < 1.9 * 1e6) {
                            // The frequency is in kHz, so 1.9e6 means 1.9 GHz; for example, 8
                            // cores, 4 GiB and 1,800,000 kHz give LEVEL_LOW with condition 5.
                            phoneLevel = PhoneLevel.LEVEL_LOW;
                            condition = 5;
                        } else {
                            // Past the low check with eight or more cores, 7 GiB and above splits
                            // at 9 GiB into high and top. Anything below 7 GiB, including under 5
                            // GiB with a fast CPU, is middle.
                            if (totalMem >= 7 * Math.pow(2, 30)) {
                                if (totalMem < 9 * Math.pow(2, 30)) {
                                    phoneLevel = PhoneLevel.LEVEL_HIGHT;//高端
                                } else {
                                    phoneLevel = PhoneLevel.LEVEL_MAX;//极高端
                                }
                                condition = 1;
                            } else {
                                phoneLevel = PhoneLevel.LEVEL_MIDDLE;//中端  CPU 8核及以上，内存(5G-7G)
                                condition = 3;
                            }
                        }
                    } else {
                        //判断内存是否小于5G且cpu频率低  CPU频率<1.9 且 内存(5G以下)
                        if (totalMem < 5 * Math.pow(2, 30) && DeviceInfoUtil.getCPUMaxFreqKHz() < 1.9 * 1e6) {
                            phoneLevel = PhoneLevel.LEVEL_LOW;//低端
                            condition = 4;
                        } else {
                            // For five to seven cores the 7 GiB bound is inclusive, so exactly 7
                            // GiB is normal here but high in the eight-core branch. Above 9 GiB
                            // the level stays middle and only the condition changes to 2.
                            if (totalMem <= 7 * Math.pow(2, 30)) {
                                phoneLevel = PhoneLevel.LEVEL_NORMAL;//普通
                                condition = 1;
                            } else if (totalMem < 9 * Math.pow(2, 30)) {
                                phoneLevel = PhoneLevel.LEVEL_MIDDLE;//中端
                                condition = 1;
                            } else {
                                phoneLevel = PhoneLevel.LEVEL_MIDDLE;//中端
                                condition = 2;
                            }
                        }
                    }
                }
            } else {
                // Four cores or fewer are low whatever the memory.
                phoneLevel = PhoneLevel.LEVEL_LOW;//低端
                condition = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, such as from isTablet, is cached as LEVEL_HIGHT, so later calls
            // return it without retrying.
            phoneLevel = PhoneLevel.LEVEL_HIGHT;
            condition = 2;
        }
        return phoneLevel;
    }


    /**
     * Returns 1000 if availableProcessors throws.
     */
    public static int getProcessCount() {
        int process = 1000;
        try {
            process = Runtime.getRuntime().availableProcessors();
        } catch (Exception e) {
            e.printStackTrace();
            process = 1000;
        }
        return process;
    }

    /**
     * 获取总内存，单位字节
     */
    public static long getTotalMemory(Context context) {
        // Returns bytes, or 0 when context is null or the service call throws.
        long mTotal = 0;

        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();

            activityManager.getMemoryInfo(info);

            mTotal = info.totalMem;
        } catch (Exception e) {
            e.printStackTrace();
            mTotal = 0;
        }
        return mTotal;

    }


    /**
     * Counts LARGE and XLARGE screen sizes as tablets. It has no catch of its own; inside
     * getPhoneLevel a failure is handled by the outer catch.
     */
    public static boolean isTablet() {
        return (JalnoRenAd.getInstance().getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Source-retained int constants, 1 to 5, for the values getPhoneLevel returns.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneLevel {
        /**
         * 低端
         */
        int LEVEL_LOW = 1;

        /**
         * 普通
         */
        int LEVEL_NORMAL = 2;

        /**
         * 中端
         */
        int LEVEL_MIDDLE = 3;

        /**
         * 高端
         */
        int LEVEL_HIGHT = 4;

        /**
         * 极高端
         */
        int LEVEL_MAX = 5;
    }

}

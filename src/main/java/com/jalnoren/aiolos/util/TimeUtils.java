/*
 * Supplies the current Unix time in whole seconds and the default time zone's offset from UTC in
 * seconds.
 */
package com.jalnoren.aiolos.util;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static long getCurrentTimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    /**
     * 获取时区偏移量  秒，正负表示偏移方向
     */
    public static String getTimeZoneOffsetString() {
        return String.valueOf(getTimeZoneOffsetSeconds());
    }

    /**
     * 单位：秒，正负表示偏移方向
     */
    public static long getTimeZoneOffsetSeconds() {
        TimeZone timeZone=TimeZone.getDefault();
        // getRawOffset excludes daylight saving, so UTC+8 gives 28800 all year.
        return timeZone.getRawOffset()/1000;
    }
}

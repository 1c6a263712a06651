/*
 * Formats millisecond timestamps as text in the device's default time zone: a full timestamp for
 * logs, a day key and an hour key.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the ad SDK logs and stores them. */
public class DateUtil {
    public static String getTimeString(long time) {
        // Creates a new formatter on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public static String getDay(long time) {
        // Eight characters in the yyyyMMdd pattern. The fixed width makes text order match day
        // order.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    public static String getHour(long time) {
        // Ten characters: the day followed by the two-digit hour.
        return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date(time));
    }
}

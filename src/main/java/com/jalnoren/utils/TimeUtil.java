/*
 * Counts calendar-day boundaries between two instants in the default time zone; the result is
 * negative when the end comes first.
 */
package com.jalnoren.utils;

import java.util.Calendar;

public class TimeUtil {
    /** Calendar days from the first time to the second: 23:00 and 00:30 the next day give 1. */
    public static int calculateDifferenceInDays(long startTime, long endTime) {
        return (int) Math.round((dayStart(endTime) - dayStart(startTime)) / 86400000.0);
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Noon rather than midnight, together with rounding, absorbs days of 23 or 25 hours around
        // clock changes: 23 hours apart gives 0.96, which rounds to 1.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

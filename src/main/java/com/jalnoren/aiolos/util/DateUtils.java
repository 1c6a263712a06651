/*
 * Formats epoch milliseconds as yyyy-MM-dd in the default time zone with a US locale. Two times
 * compare equal as text when they fall on the same local day.
 */
package com.jalnoren.aiolos.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to the day, to tell whether two times fall on the same day.
 */
public class DateUtils {

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}

/*
 * Holds the two time rules for uploads: a daily cap counted from the database, and a seven-day age
 * limit for each record.
 */
package com.ralbetec.android.analysis.sharjah.util;

import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;

/**
 * The upload rules: no more than 200 records a day go out, and records older than seven days
 * are dropped.
 */
public class SharjahUtil {
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final int MAX_RECORDS_A_DAY = 200;
    private static final SharjahUtil instance = new SharjahUtil();

    public static SharjahUtil getInstance() {
        return instance;
    }

    /** True when 200 or more records were made in the last 24 hours. */
    public boolean checkDBTableRowsCountValidityRule() {
        // Counts rows whose create time falls in the last 86,400,000 ms, a rolling window rather
        // than a calendar day. With 199 rows the result is false; with 200 it is true.
        return SharjahDBManager.getInstance().countSince(System.currentTimeMillis() - DAY_MILLIS) >= MAX_RECORDS_A_DAY;
    }

    /** True when a record of this time may still be sent. */
    public boolean checkDataValidityTimeRule(long createDate) {
        // A record exactly seven days old (604,800,000 ms) fails the rule; one a millisecond
        // younger passes.
        return System.currentTimeMillis() - createDate < 7 * DAY_MILLIS;
    }
}

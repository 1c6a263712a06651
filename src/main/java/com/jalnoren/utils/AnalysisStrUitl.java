/*
 * Sorts a duration in seconds into a range, from 0-3s up to 600s+, by walking BOUNDS in order.
 */
package com.jalnoren.utils;

/**
 * Texts of analytics values.
 */
public class AnalysisStrUitl {

    /**
     * Must stay ascending, because the first bound above the value closes its range.
     */
    private static final long[] BOUNDS = {3, 5, 10, 30, 60, 120, 300, 600};

    /** The range a duration in seconds falls in, e.g. 7 gives "5-10s" and 900 gives "600s+". */
    public static String getDuration4Analytics(long seconds) {
        // Negative input gives an empty string. 0 gives "0-3s", 3 gives "3-5s", and exactly 600
        // gives "600s+".
        if (seconds < 0) {
            return "";
        }
        long low = 0;
        for (long bound : BOUNDS) {
            if (seconds < bound) {
                return low + "-" + bound + "s";
            }
            low = bound;
        }
        return low + "s+";
    }
}

package com.ralbetec.jalnoren.analysis;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;

/**
 * Finds the analysis platforms that RecordEventImpl and AiolosAnalysisManager hand events to.
 */
public class AnalysisHelper {

    /** Events are recorded on the analysis thread, in call order. */
    public static boolean isRecordEventAsync() {
        return true;
    }

    /** The Aiolos SDK itself once it has been initialised (never the proxy, which calls here). */
    public static IAiolosAnalysis getAiolosAnalysis() {
        return Aiolos.getInstance().isInitialized() ? Aiolos.getInstance() : null;
    }
}

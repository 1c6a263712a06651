/*
 * A process-wide map from flow names to running flags, used as a guard: a flow is rejected while
 * its flag is true. The map is concurrent, so flags can be read and set from any thread.
 */
package com.ralbetec.android.analysis.sharjah.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which upload flows are running, by name, so that a flow is not started twice at once.
 */
public class ProcessControl {
    private static final ProcessControl instance = new ProcessControl();
    private final Map<String, Boolean> processStatus = new ConcurrentHashMap<>();

    public static ProcessControl getDefault() {
        return instance;
    }

    public boolean isRejectProcess(String processName) {
        // A name that was never set, or was set to false, is not rejected.
        return Boolean.TRUE.equals(processStatus.get(processName));
    }

    public void putProcessStatusToMap(String processName, boolean running) {
        processStatus.put(processName, running);
    }

    public void clearAll() {
        // Removes every flag, so any flow may start again.
        processStatus.clear();
    }
}

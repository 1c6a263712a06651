/*
 * Every getter looks its target up again on each call, so a module registered later, or an Aiolos
 * instance initialised later, is found at that point. A null result marks an absent target.
 */
package com.ralbetec.jalnoren.analysis;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

/**
 * Finds the analysis platforms that RecordEventImpl and AiolosAnalysisManager hand events to:
 * the Aiolos SDK once started, and the platform modules the app has registered.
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

    /**
     * Returns null both when nothing is registered under the name and when the registered module
     * lacks the interface, so a mismatched type reads as absent instead of throwing
     * ClassCastException.
     */
    private static <T> T module(String name, Class<T> type) {
        Object module = BBModuleManager.getModule(name);
        return type.isInstance(module) ? type.cast(module) : null;
    }

    public static IFirebaseAnalysis getFirebaseAnalysis() {
        // Each name must equal exactly the name the module was registered under in
        // BBModuleManager.
        return module("Firebase\u7edf\u8ba1SDK", IFirebaseAnalysis.class);
    }

    public static IBaseAiolosAnalysis getUmengAnalysis() {
        return module("Umeng\u7edf\u8ba1SDK", IBaseAiolosAnalysis.class);
    }

    public static IBaseAiolosAnalysis getHwAnalysis() {
        return module("Hw\u7edf\u8ba1SDK", IBaseAiolosAnalysis.class);
    }

    public static IBaseAiolosAnalysis getGrowingIOAnalysis() {
        return module("GrowingIO\u7edf\u8ba1SDK", IBaseAiolosAnalysis.class);
    }
}

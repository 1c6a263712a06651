/*
 * Sends a parameterless event to whatever module is registered under "analysis_umeng", handing it
 * null as the parameter map. With no module registered, the event is dropped.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;

/**
 * Events for the Umeng module "analysis_umeng", when the app has one registered.
 */
public class UmengAssistHelper {

    public static void eventPot(String eventName) {
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis != null) {
            ibbAnalysis.eventPot(eventName, null);
        }
    }
}

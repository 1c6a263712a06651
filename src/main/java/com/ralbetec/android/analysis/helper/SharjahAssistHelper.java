/*
 * Routes static calls to the Sharjah module. getDeviceInitInfo goes straight to the singleton and
 * through it to the Aiolos SDK. eventPot instead looks the module up in BBAnalysis by MODULE_NAME,
 * so before BBSharjahAnalysis.init has registered it, the event is dropped without notice.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;

import java.util.Map;

/**
 * The Sharjah report helper of the modules: the event helper's reports, plain events and the
 * device registration the uploads wait for.
 */
public class SharjahAssistHelper extends EventAssistHelper {

    public static String getDeviceInitInfo() {
        return BBSharjahAnalysis.getInstance().getDeviceInitInfo();
    }

    public static void eventPot(String eventName, Map<String, String> eventParams) {
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo(BBSharjahAnalysis.MODULE_NAME);
        if (ibbAnalysis != null) {
            ibbAnalysis.eventPot(eventName, eventParams);
        }
    }
}

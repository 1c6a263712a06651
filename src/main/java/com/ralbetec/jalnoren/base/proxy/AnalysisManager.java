package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

import java.lang.reflect.Proxy;

/**
 * 统计代理: hands events to the analytics module registered as MODULE_NAME; without one they are
 * dropped.
 */
public class AnalysisManager {

    public static final String MODULE_NAME = "SDK_AnalysisManager";

    private static final Object NONE_TARGET = new Object();
    /** Without an analytics module every call is dropped. */
    private static final IBaseAiolosAnalysis NONE = (IBaseAiolosAnalysis) Proxy.newProxyInstance(
            IBaseAiolosAnalysis.class.getClassLoader(), new Class<?>[]{IBaseAiolosAnalysis.class},
            (proxy, method, args) -> method.getDeclaringClass() == Object.class ? method.invoke(NONE_TARGET, args) : null);
    public static IBaseAiolosAnalysis aiolos() {
        Object module = BBModuleManager.getModule(MODULE_NAME);
        return module instanceof IBaseAiolosAnalysis ? (IBaseAiolosAnalysis) module : NONE;
    }

    public static void recordEvent(String eventId) {
        aiolos().recordEvent(eventId);
    }

    public static void recordEvent(String eventId, String label) {
        aiolos().recordEvent(eventId, label);
    }

    public static void recordEvent(String eventId, String label, String value) {
        aiolos().recordEvent(eventId, label, value);
    }
}

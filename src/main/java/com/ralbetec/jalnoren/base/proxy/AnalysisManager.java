package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

/**
 * 统计代理: hands events to the analytics module registered as MODULE_NAME; without one they are
 * dropped.
 */
public class AnalysisManager {

    public static final String MODULE_NAME = "SDK_AnalysisManager";

    private static final IBaseAiolosAnalysis NONE = new IBaseAiolosAnalysis() {
        @Override
        public void recordEvent(String eventId) {
        }

        @Override
        public void recordEvent(String eventId, String label) {
        }

        @Override
        public void recordEvent(String eventId, String label, String value) {
        }

        @Override
        public void startEvent(String eventId) {
        }

        @Override
        public void endEvent(String eventId) {
        }
    };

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

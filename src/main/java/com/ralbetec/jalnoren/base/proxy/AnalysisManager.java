/*
 * Static front for analytics: aiolos() looks up the module registered as MODULE_NAME on every
 * call. If none is there it returns a dynamic proxy that records each call; the first lookup that
 * finds a module replays those calls on it in order, then clears them. The recordEvent overloads
 * just forward through aiolos().
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计代理: hands events to the analytics module registered as MODULE_NAME. Calls made before one
 * is registered (the splash page's start event) are kept, and handed on first once it is.
 */
public class AnalysisManager {

    public static final String MODULE_NAME = "SDK_AnalysisManager";

    /**
     * Answers Object methods (toString, hashCode, equals) called on NONE, so those are never
     * queued.
     */
    private static final Object NONE_TARGET = new Object();
    /** The calls made while no analytics module is registered: method and arguments. */
    private static final List<Object[]> PENDING = new ArrayList<>();
    /**
     * Without an analytics module a call is kept in PENDING, up to 100 (a process where none is
     * ever registered keeps no more).
     */
    private static final IBaseAiolosAnalysis NONE = (IBaseAiolosAnalysis) Proxy.newProxyInstance(
            IBaseAiolosAnalysis.class.getClassLoader(), new Class<?>[]{IBaseAiolosAnalysis.class},
            (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(NONE_TARGET, args);
                }
                synchronized (PENDING) {
                    if (PENDING.size() < 100) {
                        // The arguments array is kept as passed, not copied; calls beyond the
                        // hundredth are dropped without notice.
                        PENDING.add(new Object[]{method, args});
                    }
                }
                // Every interface method is void, so null is a valid answer.
                return null;
            });

    /** The registered module, told first the calls made before it was registered. */
    public static IBaseAiolosAnalysis aiolos() {
        Object module = BBModuleManager.getModule(MODULE_NAME);
        if (!(module instanceof IBaseAiolosAnalysis)) {
            return NONE;
        }
        // Holding the PENDING lock during replay keeps calls queued by other threads from
        // interleaving with it; a replayed call that throws inside the module is printed and
        // skipped, and the rest still run.
        synchronized (PENDING) {
            for (Object[] call : PENDING) {
                try {
                    ((Method) call[0]).invoke(module, (Object[]) call[1]);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
            PENDING.clear();
        }
        return (IBaseAiolosAnalysis) module;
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

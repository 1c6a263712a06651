/*
 * An AspectJ singleton aspect. A static block creates the instance, and aspectOf returns it or
 * throws if creation failed. The around advice simply proceeds with the marked method and returns
 * its result.
 */
package com.ralbetec.jalnoren.ipc.intercept;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Around advice for methods marked with IPCAnnotation. The app runs its analysis in one process,
 * so the call proceeds here, in the calling process, and its result is handed back.
 */
@Aspect
public class IPCIntercept {

    public static IPCIntercept ajc$perSingletonInstance;

    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$perSingletonInstance = new IPCIntercept();
        } catch (Throwable throwable) {
            // The failure is kept so that aspectOf can report it as the cause, instead of class
            // loading failing here.
            ajc$initFailureCause = throwable;
        }
    }

    public static IPCIntercept aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ralbetec.jalnoren.ipc.intercept.IPCIntercept", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    @Around("execution(@com.ralbetec.android.ipc.annotation.IPCAnnotation * *(..))")
    public Object around(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            // Unchecked throwables pass through unchanged, so callers see the same exception they
            // would without the advice.
            throw e;
        } catch (Throwable throwable) {
            // The bodies declare no checked exceptions; anything else is wrapped.
            throw new RuntimeException(throwable);
        }
    }
}

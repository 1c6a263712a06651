/*
 * An AspectJ aspect that runs after each execution of BaseHeader.appendHeadAspectMethod. It passes
 * that call's first argument to ConfigXXTeaHeader.headerInject. The static initializer creates the
 * single instance, and aspectOf hands out that instance. If creating it failed, aspectOf throws
 * NoAspectBoundException carrying the saved cause.
 */
package com.ralbetec.android.config.library.head;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ConfigXXTeaHeaderAspect {

    public static ConfigXXTeaHeaderAspect ajc$perSingletonInstance;

    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            // The failure is kept rather than thrown, so the class still loads and aspectOf can
            // report the cause later.
            ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ConfigXXTeaHeaderAspect();
    }

    public static ConfigXXTeaHeaderAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ralbetec.android.config.library.head.ConfigXXTeaHeaderAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @After("callMethod()")
    public void afterMethodCall(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        try {
            // This assumes at least one argument. If there are none, the index error is caught and
            // printed below.
            if (args[0] != null) {
                ConfigXXTeaHeader configXXTeaHeader = new ConfigXXTeaHeader();
                // The cast is unchecked, so a map of another type is not rejected here.
                configXXTeaHeader.headerInject((Map<String, String>) args[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Pointcut("execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))")
    public void callMethod() {

    }
}

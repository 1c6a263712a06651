/*
 * AspectJ aspect that runs after every execution of BaseHeader.appendHeadAspectMethod. When that
 * method's first argument is non-null, it hands it to a fresh BusinessXXTeaHeader's headerInject,
 * so the business headers land in that map. One instance is created in the static initializer and
 * returned by aspectOf; if creation failed, aspectOf throws NoAspectBoundException carrying the
 * cause.
 */
package com.ralbetec.jalnoren.android.header;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class BusinessXXTeaHeaderAspect {
    private static Throwable ajc$initFailureCause;
    public static BusinessXXTeaHeaderAspect ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            // The failure is kept so that aspectOf can report it.
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new BusinessXXTeaHeaderAspect();
    }

    public static BusinessXXTeaHeaderAspect aspectOf() {
        BusinessXXTeaHeaderAspect businessXXTeaHeaderAspect = ajc$perSingletonInstance;
        if (businessXXTeaHeaderAspect != null) {
            return businessXXTeaHeaderAspect;
        }
        throw new NoAspectBoundException("com.ralbetec.jalnoren.android.header.BusinessXXTeaHeaderAspect", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @After("callMethod()")
    public void afterMethodCall(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        try {
            // With no arguments or a non-Map first argument, the resulting exception is caught and
            // printed, and the header map is left untouched.
            if (args[0] != null) {
                new BusinessXXTeaHeader().headerInject((Map) args[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Matches appendHeadAspectMethod with any return type and any parameters.
     */
    @Pointcut(
            value = "execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))"
    )
    public void callMethod() {

    }
}

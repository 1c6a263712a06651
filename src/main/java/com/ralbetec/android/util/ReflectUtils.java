/*
 * Finds a method declared on the named class itself (not an inherited one) by its parameter types,
 * lifts its access check and calls it on target with args. A static method can take a null target.
 */
package com.ralbetec.android.util;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflectUtils {

    /**
     * Calls the named method, declared on className, on target; null when it is absent or throws.
     */
    public static Object invokeMethod(Object target, String className, String methodName, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }
}

/*
 * Kept at runtime so the annotation can be read by reflection from the called method; it applies
 * to methods only.
 */
package com.ralbetec.android.ipc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose call IPCIntercept runs in the main process; instance names the static
 * method that returns the receiver there.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IPCAnnotation {
    String instance() default "";
}

/*
 * Kept at runtime so the filter can be read from the method by reflection; there is no default, so
 * every use must list its states.
 */
package com.ralbetec.android.networkchange.mode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On netWorkStateChangeCallback: the new states (0 none, 1 Wi-Fi, 2 mobile) it is called for.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetWorkMonitor {
    int[] monitorFilter();
}

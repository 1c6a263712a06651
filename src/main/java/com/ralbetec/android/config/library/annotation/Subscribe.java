/*
 * Kept at runtime so the annotated methods can be found by reflection while the app runs; type
 * picks which config dialog the method answers for.
 */
package com.ralbetec.android.config.library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an activity's public boolean method: its result vetoes the config dialog of this type
 * (1 update, 2 gray release, 3 comment) when true.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int type();
}

/*
 * Copies field values between two objects by reflection, matching fields by name and exact type
 * across both class hierarchies. Fields that are missing from the target, excluded by name or not
 * writable are skipped without any error.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

/** Copies the fields one bean shares with another. */
public class BeanPropertiesUtil {
    /** Copies each non-static field that both objects' classes declare (by name and type), except the excluded names. */
    public static void copyPropertiesExclude(Object from, Object to, String[] excluded) {
        if (from == null || to == null) {
            return;
        }
        List<String> excludedList = excluded == null ? null : Arrays.asList(excluded);
        // Walks the source's class and its superclasses up to, but not including, Object, so
        // inherited fields are copied too.
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || (excludedList != null && excludedList.contains(field.getName()))) {
                    continue;
                }
                // The target search also walks superclasses, and the type must be identical. For
                // example, an int source field will not fill an Integer or long target field.
                Field target = findField(to.getClass(), field.getName(), field.getType());
                if (target == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    target.setAccessible(true);
                    // For object fields the reference itself is copied, so lists and nested beans
                    // end up shared between from and to.
                    target.set(to, field.get(from));
                } catch (Exception ignore) {
                }
            }
        }
    }

    private static Field findField(Class<?> c, String name, Class<?> type) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // A static field with the name, or one of a different type, is passed over, and
                // the search continues in the superclass.
                if (!Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
                    return f;
                }
            } catch (NoSuchFieldException ignore) {
            }
        }
        return null;
    }
}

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
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || (excludedList != null && excludedList.contains(field.getName()))) {
                    continue;
                }
                if (!field.getDeclaringClass().isInstance(to)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                } catch (Exception ignore) {
                }
            }
        }
    }
}

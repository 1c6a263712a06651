/*
 * Answers whether the app holds a runtime permission. hasPermission asks the Context directly.
 * checkPermission reaches ContextCompat.checkSelfPermission through reflection and logs the
 * manifest line to add when the permission is denied. It answers true whenever the class, method
 * or call is unavailable, so only a definite denial gives false.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Method;

public class PermissionUtil {

    /**
     * The SDK test runs first, so Context.checkSelfPermission, which exists from API 23, is not
     * reached on older releases.
     */
    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install, so this is always true there.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
                || context.checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermission(Context context, String permission){

        Class<?> cls = null;
        try {
            // Looks up the androidx class through reflection, so there is no compile-time
            // dependency. If the class is absent, the permission is assumed granted.
            cls = Class.forName("androidx.core.content.ContextCompat");
        } catch (Exception e) {
        }
        if (cls == null) {
            try {
                cls = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception ignored) {
            }
        }
        if (cls == null) {
            return true;
        }

        Method method = null;
        try {
            // A static method, so the invoke below passes null as the receiver.
            method = cls.getMethod("checkSelfPermission", Context.class, String.class);
        } catch (NoSuchMethodException e) {
        }

        try {
            Object invoke = method.invoke(null,new Object[]{
                    context, permission
            });
            // The boxed Integer result is unboxed and compared with PERMISSION_GRANTED (0);
            // PERMISSION_DENIED is -1.
            int code = (int) invoke;
            // A denied permission logs how to declare it and returns false.
            if (code != PackageManager.PERMISSION_GRANTED) {
                // Example: for android.permission.CAMERA the log ends with <uses-permission
                // android:name="android.permission.CAMERA" />.
                final String message = "You can fix this by adding the following to your " +
                        "AndroidManifest.xml file:\n" +
                        "<uses-permission android:name=\"" + permission + "\" />";

                Log.e("Aiolos." +"PermissionUtil" , message);
                return false;
            }
            return true;
        } catch (Exception e) {
            // A failed invocation is logged and falls back to true.
            LogUtil.error("Aiolos." +"PermissionUtil","checkHasPermission error");
        }
        return true;
    }
}

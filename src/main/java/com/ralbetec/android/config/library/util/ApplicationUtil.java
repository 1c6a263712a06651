/*
 * Returns the application context of the module manager's context, cast to Application, or null
 * while that context does not exist.
 */
package com.ralbetec.android.config.library.util;

import android.app.Application;
import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;

public class ApplicationUtil {

    public static Application getApplication() {
        Context context = BBModuleManager.getContext();
        return context == null ? null : (Application) context.getApplicationContext();
    }
}

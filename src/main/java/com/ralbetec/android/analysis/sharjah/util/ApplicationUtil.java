/*
 * Gives the application object behind the module context, or null when there is no context yet.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.app.Application;
import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;

/**
 * The application the modules run in.
 */
public class ApplicationUtil {

    public static Application getApplication() {
        Context context = BBModuleManager.getContext();
        // The cast relies on the application context of an Android app being its Application.
        return context == null ? null : (Application) context.getApplicationContext();
    }
}

/*
 * Reports whether the running app is the talk2kiki build by checking whether its package name
 * contains that package string; an empty or null name gives false.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

public class ApkUtil {
    private static final String TALK2KIKI_PACKAGE = "com.ralbetec.jalnoren.talk2kiki";

    public static boolean isTalk2kiki() {
        String appPackageName = BBHelper.getPackageName();
        return (!TextUtils.isEmpty(appPackageName) && appPackageName.contains(TALK2KIKI_PACKAGE));
    }
}

/*
 * Reads the default locale's language code on each call, so a locale change shows at once.
 */
package com.ralbetec.jalnoren.utils;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Language code of the current locale, e.g. "en" or "vi".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}

/*
 * Gives the default locale as a BCP 47 language tag, for example en-US.
 */
package com.ralbetec.android.base.util;

import java.util.Locale;

public class LanguageUtil {

    /**
     * The app's language for the Accept-Language header, such as "en-US".
     */
    public static String getAcceptAppLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}

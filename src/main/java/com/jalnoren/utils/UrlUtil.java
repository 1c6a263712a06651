/*
 * Returns the resource base URL. It is read from a system property on every call, so it can change
 * at run time, and a fixed default is used when the property is not set.
 */
package com.jalnoren.utils;

/**
 * Where the app's resource files (covers and other images named by a relative path) are served.
 */
public class UrlUtil {

    /** Overridden by the system property "jalnoren.resource.url" (a setting for local runs). */
    public static String getUrl4ResourceUrl() {
        return System.getProperty("jalnoren.resource.url", "https://resource.example/");
    }
}

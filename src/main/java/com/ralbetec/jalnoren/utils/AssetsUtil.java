/*
 * Builds asset URIs; the path is appended as given, with no separator added or removed, so it must
 * be relative to the assets folder.
 */
package com.ralbetec.jalnoren.utils;

/**
 * Paths of files bundled in the app's assets.
 */
public class AssetsUtil {

    /**
     * The URI an image loader or web view opens the asset by.
     */
    public static String getFilePath(String assetPath) {
        return "file:///android_asset/" + assetPath;
    }
}

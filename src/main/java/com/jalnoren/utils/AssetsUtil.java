/*
 * Checks whether an asset exists by opening it and closing it at once; any IOException, including
 * a missing asset, gives false.
 */
package com.jalnoren.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Assets 工具
 */
public class AssetsUtil {

    public static boolean checkFileExist(Context context, String path) {
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * Reports the free bytes under C.Path.SDCARD_SELF_PATH, making the folder first so that StatFs
 * gets an existing path.
 */
package com.jalnoren.utils;

import android.os.StatFs;

import com.jalnoren.app.C;

import java.io.File;

/**
 * 存储空间
 */
public class SdUtil {

    /**
     * The bytes free where the app keeps its files; 0 when fewer than the bytes needed are free.
     */
    public static long getGameSDAvailableSizeByte(long needBytes) {
        File dir = new File(C.Path.SDCARD_SELF_PATH);
        dir.mkdirs();
        long available = new StatFs(dir.getPath()).getAvailableBytes();
        // With 100 MB needed and 80 MB free the result is 0; with 120 MB free it is 120 MB.
        return available < needBytes ? 0 : available;
    }
}

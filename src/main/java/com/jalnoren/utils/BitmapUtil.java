package com.jalnoren.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * Writes the image at src scaled to width x height as a PNG at dest.
     */
    public static void scaleImage(Activity activity, String src, String dest, int width, int height) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(src);
        if (source == null) {
            throw new IOException("cannot decode " + src);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        if (!BBFileUtil.savePNG(scaled, dest)) {
            throw new IOException("cannot write " + dest);
        }
    }
}

/*
 * Decodes an image file at a reduced size to save memory. getBitmapFromPath reads only the image
 * bounds first, then gets a sample size aimed at half the width and height, and decodes again
 * using it. A null or empty path returns null, and so does an OutOfMemoryError during decoding.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    /**
     * -1 for a limit means no limit on that side. With no pixel cap the lower bound is 1, with no
     * side limit the upper bound is 128, and with both -1 the result is 1. Otherwise the pixel
     * bound wins when it is larger, and otherwise the side bound is used.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        // Example for a 1000x800 image as called here: the cap is 500*400 = 200000, the lower
        // bound is ceil(sqrt(800000/200000)) = 2, the upper bound is min(1000/400, 800/400) = 2,
        // and the result is 2.
        int lowerBound = maxNumOfPixels == -1? 1: (int)Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
        int upperBound = minSideLength == -1? 128:(int)Math.min(Math.floor(w / (double)minSideLength), Math.floor(h / (double)minSideLength));
        if(upperBound < lowerBound) {
            return lowerBound;
        } else if(maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else {
            return minSideLength == -1 ? lowerBound: upperBound;
        }
    }

    public static Bitmap getBitmapFromPath(String filePath) {
        if (filePath != null && !"".equals(filePath)) {
            Bitmap bitmap = null;

            try {
                BitmapFactory.Options e = new BitmapFactory.Options();
                // This first decode fills only outWidth and outHeight and returns no bitmap.
                e.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, e);
                int weight = e.outWidth;
                int height = e.outHeight;
                int x = weight / 2;
                int y = height / 2;
                e.inSampleSize = roundSampleSize(e, Math.min(x, y), x * y);
                // Must be cleared before the second decode, or that decode would also return no
                // pixels.
                e.inJustDecodeBounds = false;
                e.inPreferredConfig = Bitmap.Config.ARGB_8888;  //默认   每个像素4字节
                e.inPurgeable = true;       //系统自动回收内存
                e.inInputShareable = true;
                bitmap = BitmapFactory.decodeFile(filePath, e);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }

            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Rounds up to a power of two when the size is 8 or less (3 becomes 4, 5 becomes 8), and above
     * 8 rounds up to a multiple of 8 (9 becomes 16).
     */
    private static int roundSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        if (initialSize <= 8) {
            int roundedSize;
            for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1) {
            }

            return roundedSize;
        } else {
            return (initialSize + 7) / 8 * 8;
        }
    }
}

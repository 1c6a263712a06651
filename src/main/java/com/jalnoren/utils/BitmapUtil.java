/*
 * Decodes, scales and places bitmaps with BitmapFactory. compress reads only the image bounds
 * first to pick a sample size, then decodes once at that size. scaleImage decodes the whole image,
 * scales it and hands the result to BBFileUtil.savePNG. setImageMatrix leaves the pixels alone and
 * builds a matrix that makes an ImageView cover its area.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Gravity;
import android.widget.ImageView;

import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * Writes the image at src scaled to width x height as a PNG at dest.
     */
    public static void scaleImage(Activity activity, String src, String dest, int width, int height) throws IOException {
        // decodeFile returns null rather than throwing for a missing or undecodable file, so null
        // is turned into an IOException here.
        Bitmap source = BitmapFactory.decodeFile(src);
        if (source == null) {
            throw new IOException("cannot decode " + src);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        if (!BBFileUtil.savePNG(scaled, dest)) {
            throw new IOException("cannot write " + dest);
        }
    }

    /**
     * The image at the path decoded at no more than about width x height (a power-of-two
     * sample size), or null when it cannot be decoded.
     */
    public static Bitmap compress(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated. For an unreadable file they stay negative, the loop never runs, and the
        // second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the image would still be at least the target size in both
        // directions. For 4000x3000 with a 1000x750 target, it goes to 2 (2000x1500), then 4
        // (1000x750), and stops before 8 (500x375), so the decoded size stays at or above the
        // target.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * Scales an image of width x height to cover the view, placed by the gravity (centre, or
     * top/bottom/left/right edges kept).
     */
    public static void setImageMatrix(ImageView view, int width, int height, int gravity) {
        // Before layout the view reports 0, so the screen size is used for that side instead.
        int viewWidth = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int viewHeight = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        if (width <= 0 || height <= 0) {
            return;
        }
        // Taking the larger of the two ratios makes the image cover the view in both directions
        // and overflow in one. For example, a 1000x1000 image in a 1080x1920 view gets 1.92 and
        // becomes 1920x1920.
        float scale = Math.max(viewWidth / (float) width, viewHeight / (float) height);
        // dx and dy are zero or negative: the overflow to shift away. In the example dx is -840,
        // so centring moves the image left by 420 and RIGHT moves it by the whole 840.
        float dx = viewWidth - width * scale;
        float dy = viewHeight - height * scale;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? dx : dx / 2,
                vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? dy : dy / 2);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
    }

    /** A bitmap of the app's assets, e.g. "cover.png"; null when it cannot be read. */
    public static Bitmap getBitmapFromAssets(Context context, String assetPath) {
        try (java.io.InputStream in = context.getAssets().open(assetPath)) {
            // decodeStream returns null for data it cannot decode, so null covers both a missing
            // asset and a bad image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** A bitmap of a file; null when it cannot be read. */
    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}

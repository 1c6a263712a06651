/*
 * Places a start video at the app's movie path on external storage and registers a 16 by 9 frame
 * for it at time 0 with ShadowMediaMetadataRetriever. It then starts the app from its launcher.
 * The start must write exactly one PNG under the external cache's cacheframe folder, and
 * CacheFrameManager must then hand back a bitmap.
 */
package com.jalnoren.plugin.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.jalnoren.plugin.videoview.manager.CacheFrameManager;
import com.ralbetec.jalnoren.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * At start, before the start process runs, the first frame of the start video on the SD card is
 * saved as a PNG in the cache, and the frame is read back from there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartVideoFrameCacheTest {

    @Test
    public void startCachesTheFirstFrameOfTheStartVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(Environment.getExternalStorageDirectory(), "com.ralbetec.jalnoren/mov/en/mov.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The file holds plain text. The frame comes from the shadow retriever, which is keyed
            // by the file's absolute path.
            out.write("start video".getBytes());
        }
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF3366CC);
        // The data source must match the path the app passes, and time 0 in microseconds is the
        // first frame.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getAbsolutePath()), 0, frame);

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The returned activity is not kept; only the start's effect on the cache is checked.
        new AppRunner().start(launcher, 20000);

        File[] cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "cacheframe").listFiles();
        // listFiles returns null if the folder was never made. In that case this line throws
        // NullPointerException instead of failing the count.
        assertEquals(1, cached.length);
        assertTrue(cached[0].getName().endsWith(".png"));
        assertNotNull(CacheFrameManager.getInstance().getFrameBitmap());
    }
}

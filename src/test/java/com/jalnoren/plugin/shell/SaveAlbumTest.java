package com.jalnoren.plugin.shell;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.jalnoren.utils.BBFileUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Saving an image to the album: the game's local PNG goes into the gallery (MediaStore, no storage
 * permission needed) and the game and the user are told it is saved; a file that is not a PNG is
 * refused with the unknown-error code.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveAlbumTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void localImageGoesToTheGallery() throws Exception {
        GameHost game = new GameHost().start();
        // The device's storage: 1 GB free.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 1 << 20, 1 << 18, 1 << 18);
        File png = new File(folder.getRoot(), "shot.png");
        BBFileUtil.savePNG(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), png.getPath());

        game.send("saveImageToAlbumWithLocal", new JSONObject().put("path", png.getPath()).put("platform", "1").toString());
        game.awaitCallback("SAVE_ALBUM_CALLBACK", "RESULT 1");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().stream().filter(s -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(s.getUri())).count());

        File jpg = folder.newFile("shot.jpg");
        game.send("saveImageToAlbumWithLocal", new JSONObject().put("path", jpg.getPath()).put("platform", "1").toString());
        game.awaitCallback("SAVE_ALBUM_CALLBACK", "RESULT 2");
    }
}

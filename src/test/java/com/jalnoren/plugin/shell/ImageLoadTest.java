/*
 * Exercises BBImageLoader on the running game screen. An ImageView attached to Main loads a PNG
 * from a file URL and reports success through the listener. loadImageWithWH reports the decoded
 * width and height through a Kotlin function, and a missing file reports error. The results list
 * collects listener outcomes in order, and GameHost.await idles the main looper so loads that
 * finish on it are seen.
 */
package com.jalnoren.plugin.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalnoren.managers.BBImageLoader;
import com.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Image loading: a picture is loaded into a view of the running game screen and its size is read;
 * a picture that is not there ends in the listener's error.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pictureIsLoadedAndMeasured() throws Exception {
        GameHost game = new GameHost().start();
        File png = new File(folder.getRoot(), "cover.png");
        BBFileUtil.savePNG(Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888), png.getPath());
        ImageView view = new ImageView(game.main);
        // The view is attached with a 100 by 100 size, so the loader has a laid-out target inside
        // a live activity.
        game.main.addContentView(view, new android.view.ViewGroup.LayoutParams(100, 100));

        List<String> results = new ArrayList<>();
        BBImageLoader.loadImage(view, "file://" + png.getPath(), listener(results));
        GameHost.await(() -> results.contains("success"));
        assertNotNull(view.getDrawable());

        List<Pair<Integer, Integer>> sizes = new ArrayList<>();
        // A Kotlin function type must return Unit, hence the explicit return.
        BBImageLoader.loadImageWithWH("file://" + png.getPath(), size -> {
            sizes.add(size);
            return kotlin.Unit.INSTANCE;
        }, null);
        GameHost.await(() -> !sizes.isEmpty());
        // The pair is width then height, 48 and 32 as created above, so the size is the file's and
        // not the 100 by 100 view's.
        assertEquals(new Pair<>(48, 32), sizes.get(0));

        // The same list is reused, so the wait looks for an error added after the earlier success.
        BBImageLoader.loadImage(view, "file://" + folder.getRoot() + "/none.gif", listener(results));
        GameHost.await(() -> results.contains("error"));
    }

    /** A listener that notes each result ("success", "error") in the list. */
    public static ImageLoaderListener listener(List<String> results) {
        return new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        };
    }
}

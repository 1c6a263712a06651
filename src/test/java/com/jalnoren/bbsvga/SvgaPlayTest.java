/*
 * Covers SvgaCache from two sides. The first test shows the loading overlay and idles the main
 * looper, then expects a video 200 wide set on the view and playing. The second sends three
 * requests before the looper runs and one after. Each completion's result is collected into one
 * list in delivery order.
 */
package com.jalnoren.bbsvga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.baseservice.R;
import com.jalnoren.widget.loading.BBLoadingLayout;
import com.jalnoren.widgets.bbsvga.BBSVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial loading overlay plays its countdown SVGA from the assets through SvgaCache.
 */
@RunWith(RobolectricTestRunner.class)
public class SvgaPlayTest {

    @Test
    public void loadingOverlayPlaysItsCountdownSvga() {
        BBLoadingLayout layout = new BBLoadingLayout(RuntimeEnvironment.getApplication());
        layout.showLoading();
        // Idling the main looper runs the posted work; the view is checked only after that.
        shadowOf(Looper.getMainLooper()).idle();

        BBSVGAImageView view = layout.findViewById(R.id.loading_svgaImageView);
        assertNotNull(view.getVideoItem());
        assertEquals(200.0, view.getVideoItem().getVideoSize().getWidth(), 0.0);
        assertTrue(view.isAnimating());
    }

    @Test
    public void requestsForOneSvgaShareOneDecodeAndMissingOnesFail() {
        List<Object> results = new ArrayList<>();
        // One completion object serves every request, so results gathers the outcomes of all of
        // them in delivery order.
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                results.add(videoItem);
            }

            @Override
            public void onError() {
                results.add("error");
            }
        };
        SvgaCache cache = new SvgaCache();
        cache.loadSvga("svga/loading_count_down.svga", completion, true);
        // A second request for the same path while the first decode is still pending. Per the
        // asserts, it adds no result of its own.
        cache.loadSvga("svga/loading_count_down.svga", completion, true);
        // A path with no asset behind it, expected to end in onError.
        cache.loadSvga("svga/none.svga", completion, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Issued after the first decode has finished, so it must be answered from the cache.
        cache.loadSvga("svga/loading_count_down.svga", completion, true);
        shadowOf(Looper.getMainLooper()).idle();

        // the same completion joins the running decode once; the later call is served from the cache
        assertEquals(3, results.size());
        assertTrue(results.get(0) instanceof SVGAVideoEntity);
        assertEquals("error", results.get(1));
        // assertSame, not equals: the cached call must hand back the very same entity object as
        // the first decode.
        assertSame(results.get(0), results.get(2));
    }
}

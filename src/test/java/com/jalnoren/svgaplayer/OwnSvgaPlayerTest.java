/*
 * Checks the SVGA image view against one small five-frame movie. One test plays it once on the
 * main looper, then checks the callbacks, the stopped state and the frame the drawable rests on,
 * and reads the parsed sprite and the painter's frame list. The other sets a global animator
 * duration scale and checks that starting playback leaves it unchanged.
 */
package com.jalnoren.svgaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The own frame player plays a movie once through to its last frame, and a clipped frame keeps the
 * shapes of the frame before it; it plays at the user's animation scale and leaves it as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnSvgaPlayerTest {

    /**
     * A 100 by 50 movie at 10 fps with five frames; its one sprite has a "keep" shape in frame 1
     * and alpha 0 in frame 2.
     */
    private static final String MOVIE = "{\"movie\":{\"viewBox\":{\"width\":100,\"height\":50},\"fps\":10,\"frames\":5},"
            + "\"sprites\":[{\"imageKey\":\"star\",\"frames\":[{\"alpha\":1,\"shapes\":[{\"type\":\"rect\"}]},"
            + "{\"alpha\":1,\"shapes\":[{\"type\":\"keep\"}]},{\"alpha\":0},{\"alpha\":1},{\"alpha\":1}]}]}";

    @Test
    public void playsOnceToTheLastFrame() throws Exception {
        VideoItem movie = new VideoItem(new JSONObject(MOVIE));
        SVGAImageView view = new SVGAImageView(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        view.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onFinished() {
                events.add("finished");
            }

            @Override
            public void onRepeat() {
                events.add("repeat");
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        // One loop, and the drawable is kept after the stop so its final frame can still be read
        // below.
        view.setLoops(1);
        view.setClearsAfterStop(false);
        view.setVideoItem(movie);
        view.startAnimation(null, false);
        // Five frames at 10 fps take half a second, so two seconds of looper time cover the whole
        // play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(List.of("finished"), events);
        assertFalse(view.getIsAnimating());
        // Five frames are numbered 0 to 4, so 4 is the last.
        assertEquals(4, ((SVGADrawable) view.getDrawable()).getFrame());
        // frame 1 keeps frame 0's shape; frame 2 is transparent and is not painted
        assertEquals("rect", movie.getSprites().get(0).getFrames()[1].getShapes().get(0).getType());
        assertEquals(0, new VideoPainter(movie).getFrameList(2).size());
    }

    @Test
    public void playingLeavesTheUsersAnimationScale() throws Exception {
        ValueAnimator.setDurationScale(2f);
        try {
            SVGAImageView view = new SVGAImageView(RuntimeEnvironment.getApplication());
            view.setVideoItem(new VideoItem(new JSONObject(MOVIE)));
            view.startAnimation(null, false);
            assertEquals(2f, ValueAnimator.getDurationScale(), 0f);
        } finally {
            // Restores the default scale so later tests run unscaled.
            ValueAnimator.setDurationScale(1f);
        }
    }
}

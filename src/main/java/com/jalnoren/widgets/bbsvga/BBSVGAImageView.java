/*
 * Wraps the SVGA player view and keeps its own record of which asset path is playing and whether
 * playback runs. play stores the path, marks it playing and hands the load to SvgaLoadCompletion.
 * pause clears only the playing flag and keeps the path, while stop clears both. isPlaying and
 * getPlayingPath report these fields, not the player's own state.
 */
package com.jalnoren.widgets.bbsvga;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnoren.bbsvga.SvgaLoadCompletion;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * SVGA 动画视图: plays an SVGA file from the assets, decoded once through SvgaCache, on the
 * SVGAPlayer view (a stand-in: the renderer is outside code that the app does not hold).
 */
public class BBSVGAImageView extends SVGAImageView {

    /** Whether the parsed file stays out of the SVGA cache. */
    public boolean disableCache;
    private String playingPath;
    private boolean playing;

    public BBSVGAImageView(Context context) {
        super(context);
    }

    public BBSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void play(String assetPath) {
        playingPath = assetPath;
        // playing turns true as soon as the load is requested, whatever the load's outcome.
        playing = true;
        SvgaLoadCompletion.load(this, assetPath);
    }

    public void pause() {
        playing = false;
        pauseAnimation();
    }

    public void stop() {
        playing = false;
        playingPath = null;
        stopAnimation();
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getPlayingPath() {
        return playingPath;
    }
}

package com.jalnoren.widgets.bbsvga;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * SVGA 动画视图: plays an SVGA file from the assets. The SVGA renderer is outside code that the app
 * does not hold, so the view shows its placeholder while it plays.
 */
public class BBSVGAImageView extends AppCompatImageView {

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
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        playingPath = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getPlayingPath() {
        return playingPath;
    }
}

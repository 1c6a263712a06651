/*
 * Receives the SVGA parser's result for one SvgaLoadTask and applies it to the task's view.
 * Playback starts only when the view's playing path still equals the task's URL, so a late result
 * of an older request is dropped.
 */
package com.jalnoren.bbsvga;

import com.jalnoren.widgets.bbsvga.BBSVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * End of an SvgaLoadTask: plays the decoded SVGA in the task's view, unless the view has been asked
 * to play something else meanwhile.
 */
public class SvgaLoadCompletion implements SVGAParser.ParseCompletion {

    private final SvgaLoadTask task;

    SvgaLoadCompletion(SvgaLoadTask task) {
        this.task = task;
    }

    /** Loads an asset SVGA for the view through SvgaCache and plays it when decoded. */
    public static void load(BBSVGAImageView view, String assetPath) {
        new SvgaLoadTask(view, assetPath).run();
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Example: a view asked for a, then b; when a's decode ends, the view's path is b, so
        // nothing changes.
        if (task.url.equals(task.imageView.getPlayingPath())) {
            task.imageView.setVideoItem(videoItem);
            task.imageView.startAnimation();
        }
    }

    @Override
    public void onError() {
        // Any failure stops the view's current animation, whatever path it now plays.
        task.imageView.stopAnimation();
    }
}

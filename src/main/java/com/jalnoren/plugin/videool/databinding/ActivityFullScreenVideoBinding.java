/*
 * Binding for the full-screen video layout. inflate creates the root FrameLayout without attaching
 * it. The constructor looks up the controls, both buttons and the two included panels once, and
 * keeps them in public final fields.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.widget.ControlBarLayoutFull;

/**
 * View binding for the activity_full_screen_video layout.
 */
public final class ActivityFullScreenVideoBinding {

    private final FrameLayout rootView;
    public final FrameLayout controlsContainer;
    public final View controlsOverlay;
    public final ControlBarLayoutFull controlBar;
    public final ImageView leaveButton;
    public final ImageView closeButton;
    public final Panel errorPanel;
    public final Panel loadingPanel;

    private ActivityFullScreenVideoBinding(FrameLayout rootView) {
        this.rootView = rootView;
        controlsContainer = rootView.findViewById(R.id.controlsContainer);
        controlsOverlay = rootView.findViewById(R.id.controlsOverlay);
        controlBar = rootView.findViewById(R.id.controlBar);
        leaveButton = rootView.findViewById(R.id.leaveButton);
        closeButton = rootView.findViewById(R.id.closeButton);
        // Each included panel is wrapped in a Panel so callers can reach its root view. If an id
        // is missing, the Panel's root is null.
        errorPanel = new Panel(rootView.findViewById(R.id.errorPanel));
        loadingPanel = new Panel(rootView.findViewById(R.id.loadingPanel));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityFullScreenVideoBinding inflate(LayoutInflater inflater) {
        return new ActivityFullScreenVideoBinding(
                (FrameLayout) inflater.inflate(R.layout.activity_full_screen_video, null, false));
    }

    /** Binding of an included panel layout. */
    public static final class Panel {
        /**
         * Keeps only the included layout's root view.
         */
        private final View root;

        Panel(View root) {
            this.root = root;
        }

        public View getRoot() {
            return root;
        }
    }
}

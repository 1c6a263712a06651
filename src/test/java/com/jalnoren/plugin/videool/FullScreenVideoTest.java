package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/**
 * The game opens a local video full screen: it plays, and back (after the first two seconds)
 * closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {

    @Test
    public void localVideoPlaysAndBackClosesThePage() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        clip.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(clip.getPath())),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        VideoOlFullScreenViewModel.VideoData data = new VideoOlFullScreenViewModel.VideoData();
        data.setPath(clip.getPath());
        data.setCached(true);

        FullScreenVideoActivity.Companion.launch(game, data);
        Intent intent = shadowOf(game).getNextStartedActivity();
        FullScreenVideoActivity page = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.GONE, page.findViewById(R.id.loadingPanel).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.errorPanel).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}

/*
 * Opens FullScreenVideoActivity through the game's playLocalVideo message and checks whether
 * playback starts. Playback counts as started when both the loading panel and the error panel are
 * gone. Each test starts the backend server and the game. ShadowMediaPlayer is told that every
 * source lasts 60 seconds with no preparation delay, so valid sources prepare. A remote path first
 * starts VerifyActivity and plays only after its result. An online list takes its first video's
 * URL into the view model. Refused and empty paths show the error panel, and closing the page
 * sends a result back to the game.
 */
package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugin.shell.GameHost;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import java.time.Duration;

import example.backend.BackendServer;

/**
 * The game asks for a video full screen (its playLocalVideo action): a local file plays at once, a
 * remote one after the parental check, an online one from the video API's tag list; the page
 * answers the game when it closes; a URL the player refuses shows the error panel.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {
    private GameHost game;

    @Before
    public void start() throws Exception {
        BackendServer.start();
        game = new GameHost().start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private FullScreenVideoActivity open(String videoData) {
        // The page is started from Main, so its intent is taken from Main's queue and the page is
        // built by hand.
        game.send("playLocalVideo", videoData);
        Intent intent = shadowOf(game.main).getNextStartedActivity();
        return Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
    }

    private static boolean playing(FullScreenVideoActivity page) {
        // Half a second of main-looper time lets the player prepare and the panels update before
        // they are read. Each call therefore also moves time forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return page.findViewById(R.id.loadingPanel).getVisibility() == View.GONE
                && page.findViewById(R.id.errorPanel).getVisibility() == View.GONE;
    }

    @Test
    public void localVideoPlaysAndBackAnswersTheGame() throws Exception {
        FullScreenVideoActivity page = open("{\"path\":\"/sdcard/clip.mp4\",\"cached\":true}");
        assertTrue(playing(page));
        // Three seconds of playback pass before back, so the page closes while playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.onBackPressed();
        assertTrue(page.isFinishing());
        game.awaitCallback("PLAY_LOCAL_VIDEO_RESULT", "PLAY_LOCAL_VIDEO_RESULT_STATUS 3");
    }

    @Test
    public void remoteVideoWaitsForTheParentalCheckAndOnlineVideoPlaysTheTagList() throws Exception {
        FullScreenVideoActivity page = open("{\"path\":\"https://cdn.example/clip.mp4\"}");
        Intent check = shadowOf(page).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), check.getComponent().getClassName());
        // The video must not start before the check returns.
        assertFalse(playing(page));
        // Result code 1 from the check is what lets the page start the video.
        shadowOf(page).receiveResult(check, 1, null);
        assertTrue(playing(page));
        // The provider returns the page's own view model instance, so its live data shows the URL
        // that was played.
        VideoOlFullScreenViewModel model = new ViewModelProvider(page).get(VideoOlFullScreenViewModel.class);
        assertEquals("https://cdn.example/clip.mp4", model.getUrlLiveData().getValue());

        // the check passed once in this run: the online list's first video plays at once
        FullScreenVideoActivity online = open("{\"type\":1,\"title\":\"Songs\",\"cover\":\"en\"}");
        VideoOlFullScreenViewModel onlineModel = new ViewModelProvider(online).get(VideoOlFullScreenViewModel.class);
        // The tag list loads in the background, so the URL is awaited before it is read.
        GameHost.await(() -> onlineModel.getUrlLiveData().getValue() != null);
        // Only the end of the path is checked, because the host is that of the server started
        // before each test.
        assertTrue(onlineModel.getUrlLiveData().getValue().endsWith("/files/video/first.mp4"));
        assertTrue(playing(online));

        // a URL the player refuses at once, or no path at all: the error panel shows, not the spinner
        ShadowMediaPlayer.addException(DataSource.toDataSource("http//cdn.example/clip.mp4"), new IOException("no file"));
        FullScreenVideoActivity refused = open("{\"path\":\"http//cdn.example/clip.mp4\"}");
        assertFalse(playing(refused));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.errorPanel).getVisibility());
        // An empty path gets the same error panel.
        FullScreenVideoActivity empty = open("{\"path\":\"\"}");
        assertFalse(playing(empty));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.errorPanel).getVisibility());
    }
}

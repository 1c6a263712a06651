/*
 * Starts the backend and a game host, then asks the image loader for a picture at an api.example
 * URL and the game for a video at one. Both must end up at the server's own URL. The picture shows
 * this by a success result, and the video by the data source the media player shadow is asked for.
 */
package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.managers.BBImageLoader;
import com.jalnoren.plugin.shell.GameHost;
import com.jalnoren.plugin.shell.ImageLoadTest;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import example.backend.BackendServer;

/**
 * The backend setting reaches the images and videos of the backend hosts: a picture on
 * api.example loads from the stand-in, and the video page's player opens a video there.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendSettingTest {

    @Test
    public void imagesAndVideosOfTheBackendHostsComeFromTheStandIn() throws Exception {
        BackendServer server = BackendServer.start();
        GameHost game = new GameHost().start();
        ImageView view = new ImageView(game.main);
        game.main.addContentView(view, new ViewGroup.LayoutParams(100, 100));
        List<String> results = new CopyOnWriteArrayList<>();
        BBImageLoader.loadImage(view, "https://api.example/files/pc_banner.png", ImageLoadTest.listener(results));
        GameHost.await(() -> !results.isEmpty());
        assertTrue(results.contains("success"));

        List<DataSource> sources = new CopyOnWriteArrayList<>();
        // The provider records every data source a player opens and reports a 60 s duration for
        // it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        game.send("playLocalVideo", "{\"path\":\"https://api.example/files/clip.mp4\"}");
        // playLocalVideo makes the game screen start the full-screen video page.
        Intent intent = shadowOf(game.main).getNextStartedActivity();
        FullScreenVideoActivity page = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        // The video page's own started activity is answered with result code 1 before the test
        // looks for the player's source.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), 1, null);
        // In the source the player opened, the api.example host has been replaced by the server's
        // URL.
        GameHost.await(() -> sources.contains(DataSource.toDataSource(server.url() + "/files/clip.mp4")));
    }
}

/*
 * Checks that an own native ad's song follows the manager's pause and resume. showSong registers
 * the song's URL with Robolectric's ShadowMediaPlayer, giving it a 60000 ms duration and the
 * chosen preparation delay. It then loads and shows placement 14. The tests inspect the shared
 * player through AdTestSupport.ownAudioPlayer.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;
import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.ownAudioPlayer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdLoadLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OwnAudioTest {
    private static final String AUDIO = "https://cdn.app.example/own/song.mp3";
    /** Native placement 14: one own ad that plays a song when shown. */
    private static final String CONFIG = "{\"places\":[{\"placementId\":\"14\",\"format\":5,\"adUnitList\":["
            + "{\"adVertiserID\":1,\"adID\":140,\"adOwnDataList\":[{\"adID\":141,\"startDate\":0,\"endDate\":4102444800000,"
            + "\"materialList\":[{\"materialValue\":1,\"materialID\":8,\"title\":\"Sing with us\",\"audioLink\":\"" + AUDIO + "\"}]}]}]}]}";

    private Activity activity;
    private NativeAdLoadLoadManager manager;

    /** Starts the ad SDK and shows placement 14's own ad, whose song takes the given time to prepare. */
    private void showSong(int preparationMillis) throws Exception {
        // The media info is registered before the SDK creates its player for this URL; otherwise
        // the shadow player would have no info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(60000, preparationMillis));
        activity = AdTestSupport.start();
        manager = NativeAdLoadLoadManager.getInstance(activity, "14", "home_corner");
        AdTestSupport.load(manager, activity, CONFIG, new AdParam.Native());
        // The native show takes the event listener before the container, and its last argument is
        // passed as null.
        assertTrue(manager.show(activity, new AdTestSupport.Events(), AdTestSupport.container(activity), null));
    }

    @Test
    public void ownAdSongPlaysWhenShownAndFollowsThePagesPauseAndResume() throws Exception {
        showSong(0);
        // With zero preparation the song starts once the main looper runs, so the test waits until
        // the player exists and plays.
        await(() -> ownAudioPlayer() != null && ownAudioPlayer().isPlaying());
        manager.pause(activity);
        assertFalse(ownAudioPlayer().isPlaying());
        manager.resume(activity);
        assertTrue(ownAudioPlayer().isPlaying());
    }

    @Test
    public void ownAdSongPausedWhilePreparingPlaysAtTheResume() throws Exception {
        showSong(500);
        // The pause arrives while the 500 ms preparation is still pending.
        manager.pause(activity);
        // Advancing the clock by 1 s lets the 500 ms preparation finish during the pause, and the
        // player must still stay silent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ownAudioPlayer().isPlaying());
        manager.resume(activity);
        // Resume starts playback even though preparation finished while the page was paused.
        assertTrue(ownAudioPlayer().isPlaying());
    }
}

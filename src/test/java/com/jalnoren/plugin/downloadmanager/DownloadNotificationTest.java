/*
 * Builds a DownloadInfo whose save path DownloadUtil derives from the url, kind and name. It then
 * drives DownloadNotificationManager through a first post, a progress update and a cancel, reading
 * each result from Robolectric's shadow notification manager. The manager posts download 1 under
 * notification id 257, so both reads use that id.
 */
package com.jalnoren.plugin.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.jalnoren.app.C;
import com.ralbetec.jalnoren.download.core.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A download's notification shows its title, follows its progress and goes when cancelled; the
 * download is saved under the folder of its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {

    @Test
    public void notificationFollowsTheDownloadUntilCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        String url = "https://cdn.example/files/wmr/online_1.apk";
        DownloadInfo info = new DownloadInfo(url, DownloadUtil.getFilePath(url, DownloadUtil.TYPE_APK, "game", null));
        // Worked path: kind TYPE_APK with name "game" gives APK_PATH + "game.apk". The url's own
        // file name, online_1.apk, plays no part in it.
        assertEquals(C.Path.APK_PATH + "game.apk", info.getSavePath());
        info.setTitle("Game");

        DownloadNotificationManager manager = DownloadNotificationManager.getInstance();
        manager.sendNotification(context, 1, info);
        ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));
        assertEquals("正在下载Game", shadowOf(notifications.getNotification(257)).getContentTitle());
        info.setProgress(40);
        // Posting again with the same download id updates the same notification, so id 257 now
        // carries progress 40.
        manager.sendNotification(context, 1, info);
        assertEquals(40, shadowOf(notifications.getNotification(257)).getProgress());
        manager.cancelAllNotification();
        // A size of 0 shows that the cancel removed every notification the manager had posted.
        assertEquals(0, notifications.size());
    }
}

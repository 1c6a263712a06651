/*
 * Follows an APK click from download to install. The click through WMRCoreManager stores a
 * download record in RecommendDataStore and enqueues a request with the system DownloadManager.
 * The test then writes the file itself and broadcasts completion for that download id. The SDK
 * reacts with state 6 and an install view intent through its file provider, and a package-added
 * broadcast for the same package yields state 7.
 */
package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A click on a recommendation with an APK: the system downloads it with its own notification, which
 * stays when done; the installer then opens it through the app's file provider, and its install is
 * told to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendDownloadTest {

    private final List<Integer> states = new CopyOnWriteArrayList<>();

    @Test
    public void apkIsDownloadedBySystemThenInstalled() throws Exception {
        WmrTestSupport.start();
        // Makes the downloads provider's package known to the package manager before the click.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        String url = "https://cdn.example/files/wmr/online_1.apk";
        RecommendsData apk = WmrTestSupport.data("{\"appID\":101,\"appName\":\"Online App 1\",\"packageNameKey\":\"com.example.online.app1\","
                + "\"places\":10001,\"recommendsApkData\":{\"downloadUrl\":\"" + url + "\"}}");
        // This callback's filterCallback returns true, unlike in the click test.
        WMRCoreManager.getInstance().clickApp(apk, WmrTestSupport.callback(states, true));
        // Looks up the stored download by the item's package and URL; the 0 is passed as given.
        DownloadBean record = RecommendDataStore.getInstance().queryDownload(0, "com.example.online.app1", url);
        assertTrue(record.path.endsWith(".apk"));
        DownloadManager system = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        // The enqueued request must keep the system notification visible after completion.
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
                shadowOf(shadowOf(system).getRequest(record.downloadId)).getNotificationVisibility());

        File file = new File(record.path);
        file.getParentFile().mkdirs();
        // Writes three bytes at the recorded path so the file exists when completion is broadcast.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The completion broadcast carries the recorded download id, tying it to this record.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, record.downloadId));
        WmrTestSupport.await(() -> states.contains(6));
        Intent install = null;
        // The install intent may show up later, so it is polled for up to 100 tries of 20 ms,
        // about two seconds.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(20);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.ralbetec.jalnoren.miniplayworld.wrm.fileprovider", install.getData().getAuthority());

        // A package-added broadcast for the downloaded package must end in state 7.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.online.app1")));
        WmrTestSupport.await(() -> states.contains(7));
    }
}

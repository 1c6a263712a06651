/*
 * Checks that the SDK takes over a download row written before it starts, and updates that row
 * when the system reports the download complete. The test enqueues a request with Robolectric's
 * DownloadManager shadow and marks it successful. It writes the row directly into the
 * AdDownloadBean database, starts the SDK, and waits for DownloadDao to find the row by download
 * id. A DOWNLOAD_COMPLETE broadcast for that id should then move the row to STATE_DOWNLOADED.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OwnDownloadTest {

    @Test
    public void oldDownloadIsTakenOverAtStartAndMarkedDoneWhenTheSystemFinishesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager system = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = system.enqueue(new DownloadManager.Request(Uri.parse("https://cdn.app.example/town.apk")));
        // The status is set before the SDK starts, so any query of this download reports it as
        // successful.
        shadowOf(shadowOf(system).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The database name, table and columns are the ones DownloadDao reads. Any mismatch would
        // leave the row unseen and the first await would fail.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("AdDownloadBean"), null);
        old.execSQL("create table AdDownloadBean (_id integer primary key autoincrement, type integer, uniqueId text, downloadId integer,"
                + " downloadUrl text, path text, state integer, downloadTime integer, startDownloadUrl text, downloadedUrl text,"
                + " startInstallUrl text, installedUrl text)");
        ContentValues row = new ContentValues();
        row.put("type", 1);
        row.put("uniqueId", "com.example.town");
        row.put("downloadId", id);
        row.put("downloadUrl", "https://cdn.app.example/town.apk");
        // State 2 is only the starting value; the test checks just that the row ends as
        // STATE_DOWNLOADED.
        row.put("state", 2);
        row.put("downloadedUrl", "https://report.ads.example/own/downloaded?ad=1101");
        old.insert("AdDownloadBean", null, row);
        // The handle is closed before start, so the SDK opens the same file on its own.
        old.close();

        AdTestSupport.start();
        DownloadDao dao = DownloadDao.getInstance(BaseDBHelper.getInstance(app));
        // The takeover happens after start and off the test thread, so the test polls until the
        // DAO returns the row.
        await(() -> dao.queryByDownloadId(id) != null);
        assertEquals("com.example.town", dao.queryByDownloadId(id).uniqueId);

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        await(() -> dao.queryByDownloadId(id).state == DownloadDao.STATE_DOWNLOADED);
        AdDownloadBean bean = dao.queryByDownloadId(id);
        assertEquals("https://cdn.app.example/town.apk", bean.downloadUrl);
    }
}

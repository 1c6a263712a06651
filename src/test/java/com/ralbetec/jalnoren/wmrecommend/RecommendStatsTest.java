/*
 * Checks the exposure report path. expose sends an exposure through WMRCoreManager and waits until
 * RecommendDataStore holds a report row for its key with a view count of 1. awaitUploaded then
 * waits until the server has received a stats call with that key. Backgrounding the app must
 * upload the rows and empty the store, and sendDataWhenExit must upload them and then run its
 * callback.
 */
package com.ralbetec.jalnoren.wmrecommend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * An exposure is kept in the WMR database (through its content provider) and uploaded to the
 * stats server when the app goes to the background, which empties the database, or when the ad
 * plugin sends its data at exit, which then tells its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendStatsTest {

    /**
     * The stored key is the identifier with _0 appended; for example, op_9 becomes op_9_0.
     */
    private static void expose(String key) throws InterruptedException {
        WMRCoreManager.getInstance().exposureApp("{\"identifier\":\"" + key + "\",\"appID\":109,"
                + "\"packageNameKey\":\"com.example.online.app9\",\"places\":10001,\"pageInfo\":\"home\"}");
        WmrTestSupport.await(() -> RecommendDataStore.getInstance().queryReportData().stream()
                .anyMatch(row -> row.getData().contains("\"key\":\"" + key + "_0\"") && row.getData().contains("\"view\":1")));
    }

    /**
     * Polls the server's received calls for a stats request whose body holds the stored key.
     */
    private static void awaitUploaded(String key) throws InterruptedException {
        WmrTestSupport.await(() -> WmrTestSupport.server.received().stream().anyMatch(call -> call.path.equals("/AppPromote/Stats")
                && call.bodyText().contains("\"key\":\"" + key + "_0\"")));
    }

    @Test
    public void exposureIsStoredAndUploadedInTheBackground() throws Exception {
        WmrTestSupport.start();
        expose("op_9");
        WmrTestSupport.background();
        awaitUploaded("op_9");
        // After the upload, every report row must be gone.
        WmrTestSupport.await(() -> RecommendDataStore.getInstance().queryReportData().isEmpty());
    }

    @Test
    public void exitUploadsTheStatsThenTellsItsListener() throws Exception {
        WmrTestSupport.start();
        expose("op_8");
        // A one-element array lets the lambda set the flag from inside.
        boolean[] finished = {false};
        AdBasePao.Companion.sendDataWhenExit(() -> finished[0] = true);
        // The ad stats have at most 3 s before the recommend SDK's exit starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitUploaded("op_8");
        WmrTestSupport.await(() -> finished[0]);
    }
}

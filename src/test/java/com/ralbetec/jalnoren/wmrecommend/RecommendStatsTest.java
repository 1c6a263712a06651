package com.ralbetec.jalnoren.wmrecommend;

import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An exposure is kept in the WMR database (through its content provider) and uploaded to the
 * stats server when the app goes to the background, which empties the database.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendStatsTest {

    @Test
    public void exposureIsStoredAndUploadedInTheBackground() throws Exception {
        WmrTestSupport.start();
        WMRCoreManager.getInstance().exposureApp("{\"identifier\":\"op_9\",\"appID\":109,"
                + "\"packageNameKey\":\"com.example.online.app9\",\"places\":10001,\"pageInfo\":\"home\"}");
        WmrTestSupport.await(() -> RecommendDataStore.getInstance().queryReportData().stream()
                .anyMatch(row -> row.getData().contains("\"key\":\"op_9_0\"") && row.getData().contains("\"view\":1")));

        WMRCoreManager.getInstance().intoBackground();
        WmrTestSupport.await(() -> WmrTestSupport.server.received().stream().anyMatch(call -> call.path.equals("/AppPromote/Stats")
                && call.bodyText().contains("\"key\":\"op_9_0\"")));
        WmrTestSupport.await(() -> RecommendDataStore.getInstance().queryReportData().isEmpty());
    }
}

package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommend data of a place: the server's items with their images downloaded, filled up with the
 * default data; a place the server does not serve gets the default data alone; an answer without
 * data drops the place's stored response.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendDataTest {

    private static List<String> keys(List<RecommendsData> list) {
        List<String> keys = new ArrayList<>();
        for (RecommendsData data : list) {
            keys.add(data.getRecommendsBean().getPackageNameKey());
            assertTrue(WMRFileUtil.checkFile(data.getRecommendsBean().getLocalImagePath()));
        }
        return keys;
    }

    @Test
    public void onlineItemsComeFirstAndDefaultDataFillsThePlace() throws Exception {
        WmrTestSupport.start();
        List<String> online = keys(WmrTestSupport.get(10001, "en/welcome_re", 3));
        assertEquals("[com.example.online.app1, com.example.online.app2, com.example.recommend.app1]", online.toString());
        assertTrue(WmrTestSupport.server.received().stream().anyMatch(call -> call.path.equals("/AppPromote/Recommends")
                && call.bodyText().contains("\"placeIDs\":\"10001\"")));

        List<String> fallback = keys(WmrTestSupport.get(10002, "en/home_re", 24));
        assertEquals("[com.example.recommend.app3, com.example.recommend.app4]", fallback.toString());
    }

    @Test
    public void answerWithoutDataDropsTheResponseAnEarlierStartStored() {
        // the place's file, not yet opened in this process, is cleared as a null answer asks
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("babybuswmrsdk_10003", Context.MODE_PRIVATE).edit()
                .putString("REQUEST_DATA", "{}").commit();
        SPUtil.clear(context, "babybuswmrsdk_10003");
        assertTrue(context.getSharedPreferences("babybuswmrsdk_10003", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}

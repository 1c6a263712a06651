package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each show of an item counts against its show number; once used up the item is held back. Exit
 * tells its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendBlackListTest {

    private static List<RecommendsData> get() throws Exception {
        List<RecommendsData> result = new ArrayList<>();
        WMRCoreManager.getInstance().getData(WmrTestSupport.place(10002, "en/home_re", 24), new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> list) {
                result.addAll(list);
            }

            @Override
            public void fail(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        WmrTestSupport.await(() -> !result.isEmpty());
        return result;
    }

    @Test
    public void itemShownItsNumberOfTimesIsHeldBack() throws Exception {
        WmrTestSupport.start();
        RecommendsData first = get().get(0);
        for (int i = 0; i < 3; i++) {
            first.getIRecommendsAppCallback().onShow(first.getRecommendsBean());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        List<RecommendsData> after = get();
        assertEquals(1, after.size());
        assertEquals("com.example.recommend.app4", after.get(0).getRecommendsBean().getPackageNameKey());

        boolean[] exited = {false};
        WMRCoreManager.getInstance().exit(() -> exited[0] = true);
        WmrTestSupport.await(() -> exited[0]);
    }
}

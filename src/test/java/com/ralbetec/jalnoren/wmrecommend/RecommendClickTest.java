package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Clicks on a recommendation: the store for an app with no APK, the app itself when installed
 * (each once the host goes on), and the APK downloaded by the system, then installed.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendClickTest {

    private final List<Integer> states = new CopyOnWriteArrayList<>();

    private IClickActionCallback callback(boolean sdkGoesOn) {
        return new IClickActionCallback() {
            @Override
            public void actionState(int state, Map<String, String> map) {
                states.add(state);
            }

            @Override
            public boolean filterCallback() {
                return sdkGoesOn;
            }
        };
    }

    private static RecommendsData data(String json) {
        RecommendsData data = new RecommendsData();
        data.setIRecommendsAppCallback(new RecommendsCallbackImpl());
        data.setRecommendsBean(WMRGsonUtil.fromJson(json, RecommendsBean.class));
        return data;
    }

    @Test
    public void storeAndInstalledAppOpenWhenTheHostGoesOn() {
        WmrTestSupport.start();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        RecommendsData market = data("{\"appID\":5,\"packageNameKey\":\"com.example.game\",\"places\":10001}");
        WMRCoreManager.getInstance().clickApp(market, callback(false));
        assertEquals("[1]", states.toString());
        assertNull(app.getNextStartedActivity());
        market.getIRecommendsAppCallback().next();
        Intent store = app.getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=com.example.game", store.getDataString());

        ComponentName main = new ComponentName("com.example.installed", "com.example.installed.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        RecommendsData installed = data("{\"appID\":6,\"packageNameKey\":\"com.example.installed\",\"places\":10001}");
        WMRCoreManager.getInstance().clickApp(installed, callback(false));
        assertEquals("[1, 3]", states.toString());
        installed.getIRecommendsAppCallback().next();
        assertEquals(main, app.getNextStartedActivity().getComponent());
    }

    @Test
    public void apkIsDownloadedBySystemThenInstalled() throws Exception {
        WmrTestSupport.start();
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        String url = "https://cdn.example/files/wmr/online_1.apk";
        RecommendsData apk = data("{\"appID\":101,\"appName\":\"Online App 1\",\"packageNameKey\":\"com.example.online.app1\","
                + "\"places\":10001,\"recommendsApkData\":{\"downloadUrl\":\"" + url + "\"}}");
        WMRCoreManager.getInstance().clickApp(apk, callback(true));
        DownloadBean record = RecommendDataStore.getInstance().queryDownload(0, "com.example.online.app1", url);
        assertTrue(record.path.endsWith(".apk"));

        File file = new File(record.path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, record.downloadId));
        WmrTestSupport.await(() -> states.contains(6));
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(20);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.ralbetec.jalnoren.miniplayworld.wrm.fileprovider", install.getData().getAuthority());
    }
}

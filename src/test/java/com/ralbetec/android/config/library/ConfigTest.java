/*
 * Starts the app through AppRunner and registers a config-request callback, then waits up to 20
 * seconds for a single successful result. It checks the GetConfig call the server received and
 * reads a hot-fix entry back from ConfigManager. It then drives DialogFactory through the update,
 * gray-release and comment-dialog rules set by the fetched config. The factory is a single shared
 * instance, so each step sees the state the previous one left, such as the no-remind click and the
 * gray-release show count.
 */
package com.ralbetec.android.config.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.plugin.gamefix.api.HotFixBean;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.helper.DialogFactory;
import com.ralbetec.jalnoren.AppRunner;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import example.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void startRequestsTheConfigEncryptedAndItsDialogsDecideFromIt() throws Exception {
        BackendServer server = BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new AppRunner().start(launcher, 20000);
        CountDownLatch done = new CountDownLatch(1);
        List<Boolean> results = new ArrayList<>();
        ConfigManager.getInstance().addRequestCallback(success -> {
            results.add(success);
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(List.of(true), results);

        // The request went to the config server with its body encrypted under the business key.
        BackendServer.Call call = null;
        // Keeps the last call with a matching path, so if the config was requested more than once,
        // the final attempt is the one judged.
        for (BackendServer.Call each : server.received()) {
            if (each.path.equals("/AppConfig/GetConfig")) {
                call = each;
            }
        }
        assertEquals("config.example", call.host());
        // The body must decrypt with XXTEA under the business key to the request JSON. Its first
        // character must also differ from an opening brace, which shows the body did not go out as
        // plain JSON.
        assertEquals("1", call.header("EncryptType"));
        assertEquals("{\"ReadShareConfig\":\"\"}",
                EncryptHelper.decryptWith(EncryptTypeEnum.XXTEA, ProjectHelper.getBusinessXxteaKey(), call.bodyText()));
        assertNotEquals('{', call.bodyText().charAt(0));

        // Its users read it.
        HotFixBean patch = ConfigManager.getInstance().getAllConfig("matrix_Hot_Fix", HotFixBean.class).get(0);
        assertEquals("8d7b413dc05bf88d29038b276a210bdd", patch.getPatchHash());

        // The config offers version 8700200 to this 8700101: the update dialog may show until the
        // user chooses not to be reminded; the comment dialog only from the sources it names.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> shown = new ArrayList<>();
        // Each shown dialog passes a value to the listener, and the update dialog's value 1 is
        // recorded once here. A click on a NoRemind button with that same value then stops further
        // update dialogs.
        DialogFactory.getInstance().showUpdateDialog(activity, shown::add);
        assertEquals(List.of(1), shown);
        ServerButtonBean noRemind = new com.google.gson.Gson().fromJson("{\"actionCode\":\"NoRemind\"}", ServerButtonBean.class);
        DialogFactory.getInstance().buttonClick(1, noRemind, null);
        assertFalse(DialogFactory.getInstance().isCanShowUpdateDialog());
        // Then the gray release (8700300) may show, as many times as it names (2).
        DialogFactory.getInstance().showGrayReleaseDialog(activity, shown::add);
        DialogFactory.getInstance().showGrayReleaseDialog(activity, shown::add);
        DialogFactory.getInstance().showGrayReleaseDialog(activity, shown::add);
        assertEquals(List.of(1, 2, 2), shown);
        // The update buttons (the soft update's, the gray release's) get the download link and
        // store channel of the update they name from the config server.
        List<String> actions = new java.util.concurrent.CopyOnWriteArrayList<>();
        CountDownLatch acted = new CountDownLatch(2);
        // Each SoftUpdate button names its update through arg1. The listener may run on another
        // thread, which is why there is a latch of 2 and a copy-on-write list, and comparing as
        // sets ignores which reply arrives first.
        for (String code : List.of("google_play", "gray")) {
            ServerButtonBean update = new com.google.gson.Gson().fromJson("{\"actionCode\":\"SoftUpdate\",\"arg1\":\"" + code + "\"}", ServerButtonBean.class);
            DialogFactory.getInstance().buttonClick(1, update, (action, url, arg2, channel) -> {
                actions.add(action + " " + url + " " + channel);
                acted.countDown();
            });
        }
        assertTrue(acted.await(10, TimeUnit.SECONDS));
        assertEquals(java.util.Set.of("SoftUpdate https://play.google.com/store/apps/details?id=com.ralbetec.jalnoren.miniplayworld google",
                "SoftUpdate https://api.example/files/gray_8700300.apk gray"), new java.util.HashSet<>(actions));
        // The comment dialog is allowed only for sources listed in the config, so one listed
        // source passes and another is refused.
        assertTrue(DialogFactory.getInstance().isCanShowCommentDialog("level_end"));
        assertFalse(DialogFactory.getInstance().isCanShowCommentDialog("settings"));
    }
}

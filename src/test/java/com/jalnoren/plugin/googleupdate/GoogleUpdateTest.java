/*
 * Launches the app against BackendServer and runs the main looper until idle, then checks that the
 * update checker never picked an update type when no Play Store answered. It then calls
 * BBUpdateManager's force-update request directly, with the app's package, version code and
 * channel. It blocks for the first response and reads the server's verdict: update offered but not
 * forced.
 */
package com.jalnoren.plugin.googleupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean;
import com.jalnoren.plugin.googleupdate.common.UpdateChecker;
import com.jalnoren.plugin.googleupdate.dl.BBUpdateManager;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.ralbetec.jalnoren.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GoogleUpdateTest {

    @Test
    public void withoutThePlayStoreNoUpdateFlowStartsAndTheServerSaysWhetherToForce() throws Exception {
        BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new AppRunner().start(launcher, 20000);
        // Idling the main looper lets the start-up work posted there, the update check included,
        // run before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // The store answers nothing here, so the game screen offered no update.
        assertEquals(-1, UpdateChecker.INSTANCE.getUpdateType());

        // What the checker asks the app server once the store offers one: this version (below the
        // server's latest, above its lowest allowed) may update but is not forced.
        BaseNetBean<UpdateDataBean> bean = BBUpdateManager.get()
                .postUpdateInfo(ApiManager.getCommonUrl("v4/get_force_update"), "3", App.get().getPackageName(),
                        String.valueOf(App.get().versionCode), App.get().channel)
                .blockingFirst().body();
        // blockingFirst above waits on the test thread for the request's first emission, so the
        // body is complete here. isSuccess is checked before the data is read.
        assertTrue(bean.isSuccess());
        assertTrue(bean.getData().get(0).isUpdate());
        // Only the first data entry is checked.
        assertFalse(bean.getData().get(0).isForce());
    }
}

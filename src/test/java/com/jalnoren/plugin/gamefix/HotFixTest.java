/*
 * Launches the app through its launcher intent against BackendServer. It then waits for the
 * hot-fix flow to store the expected patch hash under HotFixManager's key, and checks that the
 * patch's main.lua was unpacked into the folder named by that hash.
 */
package com.jalnoren.plugin.gamefix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralbetec.jalnoren.AppRunner;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import example.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HotFixTest {

    @Test
    public void patchNamedByTheConfigIsDownloadedCheckedUnpackedAndRemembered() throws Exception {
        BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new AppRunner().start(launcher, 20000);
        String hash = "8d7b413dc05bf88d29038b276a210bdd";
        // Polls every 50 ms for at most 15 seconds, because the patch arrives asynchronously after
        // start returns. On timeout the assert below fails and shows the stored value.
        for (long end = System.currentTimeMillis() + 15000;
             !hash.equals(SpUtil.getString(HotFixManager.PATCH_2D_MD5_KEY, "")) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }

        assertEquals(hash, SpUtil.getString(HotFixManager.PATCH_2D_MD5_KEY, ""));
        // The unpack folder is PATCH_DIR_2D followed directly by the hash; the test adds no
        // separator between them.
        assertTrue(new File(HotFixManager.PATCH_DIR_2D + hash, "main.lua").isFile());
    }
}

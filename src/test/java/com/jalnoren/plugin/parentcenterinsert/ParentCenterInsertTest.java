/*
 * Starts BackendServer and the game host, waits for the parent-centre interstitial to report
 * loaded, and shows it. It waits for the AdMediaDialog to appear and fill its content view. A tap
 * on the mask must then close the dialog and send the game a close callback, and once the main
 * looper idles, the content view must be empty.
 */
package com.jalnoren.plugin.parentcenterinsert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.jalnoren.plugin.parentcenterinsert.dialog.AdMediaDialog;
import com.jalnoren.plugin.shell.GameHost;
import com.jalnoren.plugins.pao.ParentCenterInsertPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import example.backend.BackendServer;

/**
 * The parent-centre interstitial loads when the home page is up (own ad from the ad server
 * stand-in), shows once in the ad dialog, and a tap on the mask closes it and the ad, and tells the
 * game.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterInsertTest {

    @Test
    public void loadedAdShowsInTheDialogAndItsCloseReachesTheGame() throws Exception {
        BackendServer.start();
        GameHost host = new GameHost().start();
        GameHost.await(ParentCenterInsertPao.Companion::isParentCenterInsertLoad);

        assertTrue(ParentCenterInsertPao.Companion.showParentCenterInsert());
        GameHost.await(() -> ShadowDialog.getLatestDialog() instanceof AdMediaDialog);
        AdMediaDialog dialog = (AdMediaDialog) ShadowDialog.getLatestDialog();
        GameHost.await(() -> dialog.getContentView().getChildCount() > 0);
        // After show the load flag is false, so the same loaded ad cannot be shown a second time
        // without a new load.
        assertFalse(ParentCenterInsertPao.Companion.isParentCenterInsertLoad());

        dialog.findViewById(R.id.maskView).performClick();
        assertFalse(((Dialog) dialog).isShowing());
        host.awaitCallback("AD_MEDIA_DIALOG_CALLBACK", "close");
        // Idling the main looper runs any posted teardown before the child count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dialog.getContentView().getChildCount());
    }
}

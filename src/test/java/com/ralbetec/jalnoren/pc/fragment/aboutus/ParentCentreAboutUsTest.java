/*
 * Starts the backend, hands in two plug-in modules and a media entry, starts a game host, and
 * waits until the About us banner file and the parent-centre interstitial are ready. The game's
 * openParentCenter message then starts ParentCenterActivity, which is built by hand and walked
 * through. The walk covers the interstitial dialog and its audio across pause and resume, the
 * banner dialog, the About us contacts and agreement links, the account and settings tabs, and the
 * exit dialog. idle and openedPageText mix real sleeps with looper time so that background
 * downloads and posted UI work both advance.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.plugin.aboutus.SettingFragment;
import com.jalnoren.plugin.parentcenterinsert.dialog.AdMediaDialog;
import com.jalnoren.plugin.shell.GameHost;
import com.jalnoren.plugins.pao.ParentCenterInsertPao;
import com.jalnoren.plugins.pao.UmpPao;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.strategy.AdTestSupport;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.ParentCenterBannerDialog;
import com.ralbetec.jalnoren.pc.main.ParentCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import example.backend.BackendServer;

/**
 * The parent centre as the game opens it (its openParentCenter action): its menus, the
 * parent-centre interstitial on its resume, About us with the config's banner (image downloaded),
 * the config's openable contacts and its agreement links (the server's text, cached, or the
 * asset's), then the account and settings menus and the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCentreAboutUsTest {

    /**
     * Sleeps real time first so background threads progress, then advances the main looper by the
     * same span to run posted or delayed tasks.
     */
    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The agreement page a link opened, after its text has loaded. */
    private static String openedPageText(Activity host) throws Exception {
        // The host activity starts the agreement page, so its intent is read from the host's
        // shadow.
        Intent intent = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        assertTrue(AgreementTitleActivity.class.isAssignableFrom(type));
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        WebView web = page.findViewById(com.ralbetec.jalnoren.agreement.core.R.id.wv);
        // Up to 100 rounds of 100 ms wait for the WebView to receive its HTML through
        // loadDataWithBaseURL.
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
            idle(100);
        }
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void gameOpensTheParentCentreWithAboutUsItsInterstitialAndTheOtherMenus() throws Exception {
        BackendServer.start();
        // the plug-ins the loader would hand in: subscribe (account menu), consent asking for a
        // privacy settings entry (settings menu)
        BBModuleManager.addModule("Subscribe", new Object());
        BBModuleManager.addModule("Ump", (UmpPao.IUmp) () -> true);
        // the parent-centre interstitial's own ad reads a story aloud
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://cdn.app.example/own/story.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        GameHost game = new GameHost().start();
        // The banner's image must already be on disk and the interstitial loaded; otherwise the
        // dialog checks below would race the downloads.
        GameHost.await(() -> AboutUsUnit.getBannerData() != null && AboutUsUnit.getBannerData().isFileExist()
                && ParentCenterInsertPao.Companion.isParentCenterInsertLoad());
        // the parent-centre interstitial waits for the parent centre
        assertEquals(0, adDialogs());

        // menuId 2 opens About us as the first fragment.
        game.send("openParentCenter", "{\"menuId\":2}");
        Intent opened = shadowOf(game.main).getNextStartedActivity();
        // The activity is built from the intent the game screen started, so it keeps the menuId
        // extra.
        ActivityController<ParentCenterActivity> controller = Robolectric.buildActivity(ParentCenterActivity.class, opened).setup();
        ParentCenterActivity host = controller.get();
        ViewGroup menus = host.findViewById(R.id.menuGroup);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menus.getChildCount(); i++) {
            titles.add(((TextView) menus.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        assertEquals(List.of("My account", "Settings", "About us"), titles);

        // shown on the parent centre's resume, once for each load; its story follows the page
        assertEquals(1, adDialogs());
        AdTestSupport.await(() -> AdTestSupport.ownAudioPlayer() != null && AdTestSupport.ownAudioPlayer().isPlaying());
        controller.pause();
        // Pausing the activity pauses the interstitial's audio, and resuming it plays the audio
        // again without a second dialog.
        assertFalse(AdTestSupport.ownAudioPlayer().isPlaying());
        controller.resume();
        assertTrue(AdTestSupport.ownAudioPlayer().isPlaying());
        // adDialogs counts every AdMediaDialog ever shown, so 1 here means the resume did not show
        // another.
        assertEquals(1, adDialogs());

        // 300 ms of real and looper time lets the banner dialog appear.
        idle(300);
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof ParentCenterBannerDialog && banner.isShowing());
        // the downloaded 128x64 image is fitted into the 1286x628 design box: twice as wide as high
        ViewGroup.LayoutParams image = banner.findViewById(R.id.iv).getLayoutParams();
        // The image is 128 / 64 = 2.0 wide per high, and the ratio check allows 0.05 either way.
        assertEquals(2.0, image.width / (double) image.height, 0.05);
        ParentBannerBean bean = AboutUsUnit.getBannerData();
        // The image was saved under pc/banner with the file name from its URL.
        assertTrue(bean.getLocalImagePath().endsWith("/pc/banner/pc_banner.png"));
        banner.dismiss();

        // the game asked for About us (menu 2): the first openable contact of each type, in the config's order
        View page = host.getSupportFragmentManager().findFragmentById(R.id.mainFragment).getView();
        // The About us fragment sits in mainFragment, and its contact rows are read through their
        // tvName labels.
        ViewGroup contacts = page.findViewById(R.id.layoutContactRoot);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < contacts.getChildCount(); i++) {
            names.add(((TextView) contacts.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals(List.of("Email", "Facebook"), names);

        // the privacy policy comes from the server and is kept for the next time offline
        page.findViewById(R.id.tvPrivacy).performClick();
        String privacy = openedPageText(host);
        assertTrue(privacy, privacy.contains("Privacy Policy (online)"));
        // The fetched text was written to this file in the app's files directory.
        File cached = new File(host.getFilesDir(), "web/privacy_agreement_overseas.html");
        assertTrue(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8).contains("(online)"));

        // the server has no user agreement: the app's own copy shows
        idle(1000);
        // The service link shows the app's copy with its {$app_name$} placeholder filled in.
        page.findViewById(R.id.tvService).performClick();
        String terms = openedPageText(host);
        assertNotNull(terms);
        assertTrue(terms, terms.contains("Terms of Service") && !terms.contains("{$app_name$}"));

        // the other menus: the account tab signs in from the parent centre, the settings tab
        menus.getChildAt(0).findViewById(R.id.radioButton).performClick();
        // Menu children follow the titles above, with 0 as My account. That fragment's view is a
        // single TextView, and clicking it opens an AlertDialog.
        TextView account = (TextView) host.getSupportFragmentManager().findFragmentById(R.id.mainFragment).getView();
        assertEquals("Sign in", account.getText().toString());
        account.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        menus.getChildAt(1).findViewById(R.id.radioButton).performClick();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof SettingFragment);

        // back asks before leaving
        host.onBackPressed();
        // Back only shows a confirm dialog, and the activity finishes once tvConfirm is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(host.isFinishing());
    }

    private static long adDialogs() {
        // getShownDialogs also returns dialogs already dismissed, so this count never drops.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdMediaDialog).count();
    }
}

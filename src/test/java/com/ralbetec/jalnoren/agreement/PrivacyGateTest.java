package com.ralbetec.jalnoren.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.shell.GameHost;
import com.ralbetec.jalnoren.AppRunner;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.agreement.core.R;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementPermissionConfirmationActivity;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.backend.BackendServer;

/**
 * The start of a channel with a privacy gate (the Google channel's start without it is
 * StartAppTest): SplashAct opens the agreement's confirmation page; agreeing records consent and
 * goes on, through the permission page and the system's request when the app asks for a permission,
 * to the game; refusing ends the app; the summary's links open the agreement texts, the server's
 * when it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {

    private SplashAct splash;
    private AgreementConfirmationActivity page;
    private Intent pageIntent;

    private void startOnChannel(String channel) {
        App.getMetaData().putString("CHANNEL", channel);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        splash = Robolectric.buildActivity(SplashAct.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pageIntent = shadowOf(splash).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private void openPage() throws ClassNotFoundException {
        // the portrait or landscape form of the confirmation page, as the screen is
        Class<?> type = Class.forName(pageIntent.getComponent().getClassName());
        assertTrue(AgreementConfirmationActivity.class.isAssignableFrom(type));
        page = Robolectric.buildActivity((Class<AgreementConfirmationActivity>) type, pageIntent).setup().get();
    }

    private void returnToSplash() {
        shadowOf(splash).receiveResult(pageIntent, shadowOf(page).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next page the start opens, run on to the end of the start as the app does. */
    private Activity nextPageAfterWaiting() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return new AppRunner().start(next, 20000);
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void agreeingRecordsConsentAndGoesOn() throws Exception {
        startOnChannel("cn_store");
        openPage();
        TextView title = page.findViewById(R.id.tv_title);
        assertTrue(title.getText().toString().contains("Mini Play World"));
        assertFalse(AgreementManager.get().enableUserInfo());

        page.findViewById(R.id.tv_have_read).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(AgreementManager.get().enableUserInfo());

        returnToSplash();
        assertTrue(WebAgreementManager.isAgreePrivacyAgreement());
        // the start goes on to the game screen
        assertEquals(Main.class, nextPageAfterWaiting().getClass());
    }

    @Test
    public void agreeingShowsThePermissionPageWhenTheAppAsksForOne() throws Exception {
        // Android 10: the manifest's storage permission (up to SDK 29) is asked for, a dangerous
        // one not granted yet
        ShadowPackageManager android = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo app = android.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        List<String> requested = new ArrayList<>(Arrays.asList(app.requestedPermissions));
        requested.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.requestedPermissions = requested.toArray(new String[0]);
        PermissionInfo storage = new PermissionInfo();
        storage.name = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        storage.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        android.addPermissionInfo(storage);
        startOnChannel("cn_store");
        openPage();
        page.findViewById(R.id.tv_have_read).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        returnToSplash();

        Intent permissionIntent = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(permissionIntent.getComponent().getClassName());
        assertTrue(AgreementPermissionConfirmationActivity.class.isAssignableFrom(type));
        Activity permissions = Robolectric.buildActivity(type, permissionIntent).setup().get();
        // the one permission asked for is explained, the other places stay hidden
        assertEquals(View.VISIBLE, permissions.findViewById(R.id.permission_item_0).getVisibility());
        assertEquals(View.GONE, permissions.findViewById(R.id.permission_item_1).getVisibility());
        permissions.findViewById(R.id.tv_have_read).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(permissions.isFinishing());
        shadowOf(splash).receiveResult(permissionIntent, shadowOf(permissions).getResultCode(), null);
        // then the system asks for the permission; the start goes on with the user's answer
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Main.class, nextPageAfterWaiting().getClass());
    }

    @Test
    public void summaryLinkOpensTheAgreementText() throws Exception {
        BackendServer.start();
        startOnChannel("cn_store");
        openPage();
        TextView summary = page.findViewById(R.id.tvDes1);
        Spanned text = (Spanned) summary.getText();
        // the first link is the user agreement: its server page, with the app's copy to fall back on
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(summary);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertTrue(AgreementTitleActivity.class.isAssignableFrom(Class.forName(opened.getComponent().getClassName())));
        String data = opened.getStringExtra("data");
        assertTrue(data, data.contains("agreement_template/PA202111230007.html") && data.contains("web/user_agreement.html"));

        // its query carries the permission list with a raw "|": the server's text shows and is kept
        @SuppressWarnings("unchecked")
        Activity agreement = Robolectric.buildActivity((Class<Activity>) Class.forName(opened.getComponent().getClassName()), opened).setup().get();
        WebView web = agreement.findViewById(R.id.wv);
        GameHost.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("线上版本"));
        assertTrue(new File(agreement.getFilesDir(), "web/user_agreement.html").isFile());
    }

    @Test
    public void refusingTwiceEndsTheApp() throws Exception {
        startOnChannel("cn_store");
        openPage();
        page.findViewById(R.id.tv_have_un_read).performClick();
        // the last-check panel: exit refuses for good
        page.findViewById(R.id.tv_check_exit).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertFalse(AgreementManager.get().enableUserInfo());
        returnToSplash();
        assertFalse(WebAgreementManager.isAgreePrivacyAgreement());
        assertTrue(splash.isFinishing());
    }
}

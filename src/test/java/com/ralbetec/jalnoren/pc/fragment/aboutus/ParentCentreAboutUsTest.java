package com.ralbetec.jalnoren.pc.fragment.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.jalnoren.AppRunner;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.ParentCenterBannerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import example.backend.BackendServer;

/**
 * The parent centre's About us as the app fills it at start (the parent-centre screen itself is
 * not in this program, so the test hosts its menus): only the About-us menu shows, its banner
 * comes from the config with its image downloaded, the page lists the config's openable contacts,
 * and its agreement links open the title page with the server's text (cached) or the asset's.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCentreAboutUsTest {

    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The agreement page a link opened, after its text has loaded. */
    private static String openedPageText(Activity host) throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        assertTrue(AgreementTitleActivity.class.isAssignableFrom(type));
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        WebView web = page.findViewById(com.ralbetec.jalnoren.agreement.core.R.id.wv);
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
            idle(100);
        }
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutUsShowsTheConfigsContactsBannerAndAgreements() throws Exception {
        BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new AppRunner().start(launcher, 20000);
        for (int i = 0; i < 100 && (AboutUsUnit.getBannerData() == null || !AboutUsUnit.getBannerData().isFileExist()); i++) {
            idle(100);
        }

        // no subscribe plug-in and no consent settings button: only About us (menu 2) shows
        List<BaseMenuUnit> menus = ParentCenterMgr.INSTANCE.getMenus();
        assertEquals(1, menus.size());
        assertEquals(2, menus.get(0).getMenuID());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ParentCenterMgr.INSTANCE.onMainCreate(host);
        idle(300);
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof ParentCenterBannerDialog && banner.isShowing());
        // the downloaded 128x64 image is fitted into the 1286x628 design box: twice as wide as high
        ViewGroup.LayoutParams image = banner.findViewById(R.id.iv).getLayoutParams();
        assertEquals(2.0, image.width / (double) image.height, 0.05);
        ParentBannerBean bean = AboutUsUnit.getBannerData();
        assertTrue(bean.getLocalImagePath().endsWith("/pc/banner/pc_banner.png"));

        Fragment page = (Fragment) menus.get(0).getTabInfos().get(0).fragmentClass.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the first openable contact of each type, in the config's order
        ViewGroup contacts = page.getView().findViewById(R.id.layoutContactRoot);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < contacts.getChildCount(); i++) {
            names.add(((TextView) contacts.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals(List.of("Email", "Facebook"), names);

        // the privacy policy comes from the server and is kept for the next time offline
        page.getView().findViewById(R.id.tvPrivacy).performClick();
        String privacy = openedPageText(host);
        assertTrue(privacy, privacy.contains("Privacy Policy (online)"));
        File cached = new File(host.getFilesDir(), "web/privacy_agreement_overseas.html");
        assertTrue(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8).contains("(online)"));

        // the server has no user agreement: the app's own copy shows
        idle(1000);
        page.getView().findViewById(R.id.tvService).performClick();
        String terms = openedPageText(host);
        assertNotNull(terms);
        assertTrue(terms, terms.contains("Terms of Service") && !terms.contains("{$app_name$}"));
    }
}

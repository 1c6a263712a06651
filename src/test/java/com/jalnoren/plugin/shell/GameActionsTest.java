/*
 * Drives the game's commonAction messages through GameHost against a started app and checks what
 * each one produces: callbacks in the engine's received list, started activities, preference
 * values, files on disk and inserted media rows. Tests that wait use GameHost.await, which idles
 * the main looper, so work posted to the main thread runs while they wait. Answers that send
 * returns synchronously are asserted directly. The recursive find helper locates views inside
 * started pages without needing their ids.
 */
package com.jalnoren.plugin.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import com.jalnoren.activity.CommonVideoWebViewActivity;
import com.jalnoren.app.C;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.widget.loading.BBLoadingLayout;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import example.backend.BackendServer;

/**
 * The game's actions, each through the app as it starts: the login page, whose sign-in the account
 * service refuses; the video web page with its loading layout, JavaScript bridge and back button;
 * file copy and unzip with their start, end and error callbacks; an image saved to the album, from
 * the device or downloaded; and
 * the answers given at once: the mobile-data warning and the maker's installed apps.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActionsTest {
    /**
     * Each test gets a fresh folder that JUnit deletes afterwards, so files written here never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();


    @Test
    public void loginPageTellsTheGameEachStep() throws Exception {
        GameHost game = new GameHost().start();
        // The params go as a JSON string, not a nested object, because send places them under
        // params exactly as given.
        game.send("showLogin", new JSONObject().put("gameType", "1").put("style", 2)
                .put("gotoUrl", "jalnoren://vip").put("eventKey", "shop").toString());
        game.awaitCallback("LoginCallback", "onStart");
        // The gotoUrl is stored before the dialog is acted on, so it can be checked right after
        // onStart.
        assertEquals("jalnoren://vip", SpUtil.getString("LOGIN_GOTOURL", ""));

        // getLatestDialog returns the last dialog shown. If none was shown, the cast gives null
        // and the click below throws NullPointerException.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        game.awaitCallback("LoginCallback", "onEnd");
        // The whole list is compared, so the refusal, reported as cancel, must sit between onStart
        // and onEnd, and nothing else may be sent under LoginCallback.
        assertEquals(Arrays.asList("onStart", "cancel", "onEnd"), game.callbacks("LoginCallback"));
    }

    @Test
    public void videoPageLoadsBehindItsLoadingLayout() throws Exception {
        GameHost game = new GameHost().start();
        game.send("openVideoWeb", new JSONObject().put("isVertical", true).put("url", "https://video.example/v/1").toString());
        // getNextStartedActivity takes the intent off the application's queue. The page is then
        // built by hand, because Robolectric does not launch it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonVideoWebViewActivity.class.getName(), intent.getComponent().getClassName());
        CommonVideoWebViewActivity page = Robolectric.buildActivity(CommonVideoWebViewActivity.class, intent).setup().get();

        // The decor view is searched so no view ids are needed. find returns the first match,
        // depth-first.
        WebView webView = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals("https://video.example/v/1", shadowOf(webView).getLastLoadedUrl());
        BBLoadingLayout loading = find(page.getWindow().getDecorView(), BBLoadingLayout.class);
        // The loading layout stays visible until the bridge reports that the video component has
        // loaded.
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The bridge is the object the page registered under the JavaScript name activity. Its
        // method is called by reflection, as the page's script would call it.
        Object bridge = shadowOf(webView).getJavascriptInterface("activity");
        java.lang.reflect.Method loaded = bridge.getClass().getMethod("onVideoComponentLoadSuccess");
        // setAccessible lets the call work even when the bridge's class is not public.
        loaded.setAccessible(true);
        loaded.invoke(bridge);
        // await both polls and idles the looper, so a hide that was posted to the main thread
        // still happens.
        GameHost.await(() -> loading.getVisibility() == View.GONE);

        page.findViewById(com.jalnoren.baseservice.R.id.iv_back).performClick();
        // The back button finishes the page rather than only leaving the web view.
        assertTrue(page.isFinishing());
    }

    @Test
    public void settingsAndInstalledAppsAnswerTheGame() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.ralbetec.jalnoren.otherworld";
        // The package is installed through the shadow package manager, so the app's query for
        // installed apps sees it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        GameHost game = new GameHost().start();

        // The answer comes back synchronously as the text of a JSON array.
        JSONArray apps = new JSONArray(game.send("getInstalledAppList", ""));
        assertTrue(apps.toString().contains("com.ralbetec.jalnoren.otherworld"));

        // Answers are the strings 1 and 0, and the warning starts switched on.
        assertEquals("1", game.send("isShowFlowVerify", ""));
        game.send("flowVerifySettingComplete", new JSONObject().put("value", false).toString());
        assertEquals("0", game.send("isShowFlowVerify", ""));
        // The key defaults to true here, so this assert passes only if flowVerifySettingComplete
        // actually wrote false.
        assertFalse(SpUtil.getBoolean("SP_KEY_IS_SHOW_FLOW_VERIFY", true));
        // The setting page's flag is separate from the warning flag and is changed by its own
        // action.
        game.send("setShowFlowVerifySetting", new JSONObject().put("value", false).toString());
        assertEquals("0", game.send("isShowFlowVerifySetting", ""));
    }

    /**
     * Depth-first search that returns the first view of the type, the root included. It returns
     * null when the tree has none, which the callers would hit as a NullPointerException.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Only ViewGroups have children; a leaf that does not match ends its branch.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    @Test
    public void copyAndUnzipTellTheGame() throws Exception {
        GameHost game = new GameHost().start();
        File src = folder.newFile("save.dat");
        Files.write(src.toPath(), "level 3".getBytes(StandardCharsets.UTF_8));
        // The backup directory does not exist yet, so the copy action must create the parent
        // itself.
        File copy = new File(folder.getRoot(), "backup/save.dat");

        game.send("copyFile", new JSONObject().put("filePath", src.getPath()).put("desPath", copy.getPath())
                .put("callbackName", "onCopy").toString());
        // Copy results arrive under the callbackName the game chose, as bare action names with no
        // params.
        game.awaitCallback("onCopy", "Copy_End");
        // The full list is start then end, so no error was sent in between.
        assertEquals(Arrays.asList("Copy_Start", "Copy_End"), game.callbacks("onCopy"));
        assertEquals("level 3", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        File zip = folder.newFile("pack.zip");
        // A one-entry archive with a nested path checks that unzip creates the res folder.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("res/a.txt"));
            out.write("A".getBytes(StandardCharsets.UTF_8));
        }
        File dest = new File(folder.getRoot(), "unpacked");
        game.send("unzip", new JSONObject().put("sourceFilePath", zip.getPath()).put("desFilesPath", dest.getPath())
                .put("callbackName", "onUnzip").put("type", 0).toString());
        game.awaitCallback("onUnzip", "UnZip_End");
        assertTrue(new File(dest, "res/a.txt").isFile());

        // A missing archive must end in an UnZip_Error callback whose params carry a message. Any
        // text after the space is accepted.
        game.send("unzip", new JSONObject().put("sourceFilePath", new File(folder.getRoot(), "none.zip").getPath())
                .put("desFilesPath", dest.getPath()).put("callbackName", "onMissing").put("type", 0).toString());
        GameHost.await(() -> game.callbacks("onMissing").stream().anyMatch(r -> r.startsWith("UnZip_Error ")));
    }


    @Test
    public void localImageGoesToTheGallery() throws Exception {
        GameHost game = new GameHost().start();
        // The device's storage where the app keeps its files (fixed at the JVM's first start): 1 GB free.
        ShadowStatFs.registerStats(new File(C.Path.SDCARD_SELF_PATH), 1 << 20, 1 << 18, 1 << 18);
        // The PNG is written with the app's own saver, so it is a real image that the album save
        // can decode.
        File png = new File(folder.getRoot(), "shot.png");
        BBFileUtil.savePNG(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), png.getPath());

        game.send("saveImageToAlbumWithLocal", new JSONObject().put("path", png.getPath()).put("platform", "1").toString());
        // RESULT 1 marks a successful save, and a toast is shown for it.
        game.awaitCallback("SAVE_ALBUM_CALLBACK", "RESULT 1");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one insert into the external images table shows the picture was registered with
        // the media store once.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().stream().filter(s -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(s.getUri())).count());

        // An empty file is not a decodable image, and the save answers RESULT 2 for it.
        File jpg = folder.newFile("shot.jpg");
        game.send("saveImageToAlbumWithLocal", new JSONObject().put("path", jpg.getPath()).put("platform", "1").toString());
        game.awaitCallback("SAVE_ALBUM_CALLBACK", "RESULT 2");

        // A picture on an image host is downloaded first, then saved from where it was put.
        BackendServer host = BackendServer.start();
        // The route serves the same PNG bytes written above, with an image content type.
        host.route("/images/poster.png", call -> new BackendServer.Reply(200, "image/png", Files.readAllBytes(png.toPath())));
        game.send("saveImageToAlbumWithOnline", new JSONObject().put("url", host.url() + "/images/poster.png").put("platform", "1").toString());
        // The online save uses the same callback name, so successes are counted: the local save
        // gave the first RESULT 1 and the download the second.
        GameHost.await(() -> game.callbacks("SAVE_ALBUM_CALLBACK").stream().filter("RESULT 1"::equals).count() == 2);
    }
}

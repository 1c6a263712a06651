/*
 * Drives the app's HTTP helper the way the game would. Each test starts the backend server and the
 * app, then swaps a recording engine into the engine factory. It sends a POST, a GET or a file
 * upload through HttpUtil with an observer carrying a callback name, and waits until the reply
 * reaches the engine as a JSON message. That message's action is the callback name and its params
 * carry the reply, while the server's record of received calls shows which headers went out.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.ralbetec.jalnoren.AppRunner;
import com.ralbetec.jalnoren.engine.EngineFactory;
import com.ralbetec.jalnoren.engine.template.IEngine;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import example.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HttpBridgeTest {

    /** The game engine (a host) records what the app sends it. */
    static void engineRecords(List<String> toGame) throws Exception {
        // Reaches the private static "engines" map by reflection and puts under key 1 a lambda
        // that appends each string the app sends, which is the list the tests later read. Every
        // test installs it after AppRunner.start has returned.
        Field engines = EngineFactory.class.getDeclaredField("engines");
        engines.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Integer, IEngine> map = (Map<Integer, IEngine>) engines.get(null);
        map.put(1, toGame::add);
    }

    /**
     * Polls for up to ten seconds, sleeping 20 ms and then running the main looper's pending tasks
     * so replies posted to the main thread get delivered. It returns as soon as anything has
     * arrived, and also returns without error when time runs out.
     */
    static void awaitGame(List<String> toGame) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; toGame.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Walks every recorded call and keeps the last one whose path is exactly "/echo", so with
     * several echoes the newest wins; it returns null when none matched.
     */
    static BackendServer.Call lastEcho(BackendServer server) {
        BackendServer.Call echo = null;
        for (BackendServer.Call call : server.received()) {
            echo = "/echo".equals(call.path) ? call : echo;
        }
        return echo;
    }

    @Test
    public void gamePostGoesWithItsHeadersAndTheReplyGoesBackToTheGame() throws Exception {
        BackendServer server = BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new AppRunner().start(launcher, 20000);
        List<String> toGame = new CopyOnWriteArrayList<>();
        engineRecords(toGame);

        BBPlatformRequestObserver observer = new BBPlatformRequestObserver();
        observer.setCallbackName("onScoreSaved");
        // The second argument is a JSON map of headers and the third is the body. The later check
        // on params.body expects the reply the game receives to repeat this body exactly.
        HttpUtil.postRequest("https://api.example/echo", "{\"Token\":\"t1\"}", "{\"score\":7}", observer);
        awaitGame(toGame);

        JSONObject message = new JSONObject(toGame.get(0));
        assertEquals("onScoreSaved", message.getString("action"));
        assertEquals("{\"score\":7}", new JSONObject(message.getString("params")).getString("body"));
        // The game's common header went inside the request's encrypted header info.
        String headerInfo = lastEcho(server).header("ClientHeaderInfo");
        // The ClientHeaderInfo header decrypts with AES under the business key, and the JSON
        // inside must hold the Token the game passed together with the platform value the app
        // adds.
        JSONObject info = new JSONObject(EncryptHelper.decryptWith(EncryptTypeEnum.AES, ProjectHelper.getBusinessXxteaKey(), headerInfo));
        assertEquals("t1", info.getString("Token"));
        assertEquals("GooglePlay", info.getString("AppPlatForm"));
    }

    /** A GET that fails reaches the game as status "-1" with the reason. */
    @Test
    public void failedGetGoesBackToTheGameAsAFailure() throws Exception {
        BackendServer.start();
        new AppRunner().start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()), 20000);
        List<String> toGame = new CopyOnWriteArrayList<>();
        BBPlatformRequestObserver observer = new BBPlatformRequestObserver();
        observer.setCallbackName("onRankLoaded");
        engineRecords(toGame);

        // The request goes to a path the test expects to fail, with a one-entry query map and an
        // empty JSON header. The game sees the failure only as params.status equal to "-1".
        HttpUtil.getRequest("https://api.example/no/such/rank", Map.of("page", "1"), "{}", observer);
        awaitGame(toGame);

        JSONObject params = new JSONObject(new JSONObject(toGame.get(0)).getString("params"));
        assertEquals("-1", params.getString("status"));
    }

    /** The game's files go up as one multipart form with its header fields. */
    @Test
    public void uploadSendsTheGamesFileAsAForm() throws Exception {
        BackendServer server = BackendServer.start();
        new AppRunner().start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()), 20000);
        List<String> toGame = new CopyOnWriteArrayList<>();
        engineRecords(toGame);
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[300]);
        BBPlatformRequestObserver observer = new BBPlatformRequestObserver();
        observer.setCallbackName("onShotUploaded");

        // The form object mixes a File under "shot" and a number under "level", and "png" travels
        // alongside it. The reply reports the content type and body length the server saw, so a
        // length above the file's 300 bytes shows that the file was wrapped in a multipart form
        // with its other fields.
        HttpUtil.uploadFile("https://api.example/echo", "{\"Uid\":\"u7\"}", new JSONObject().put("shot", shot).put("level", 3), "png", observer);
        awaitGame(toGame);

        JSONObject reply = new JSONObject(new JSONObject(toGame.get(0)).getString("params"));
        assertTrue(reply.getString("contentType").startsWith("multipart/form-data"));
        assertTrue(reply.getInt("bodyLength") > 300);
        assertEquals("u7", lastEcho(server).header("Uid"));
    }
}

/*
 * Sends one business request through RequestManager and checks the server's record of the call:
 * the normalised path, the encrypted body and the signing headers. The decoded reply must echo the
 * plain body. Two checks then cover ServerTimeSync: after a sync its clock advances with
 * SystemClock, and a reply replaces the kept time only when its round trip is not longer.
 */
package com.ralbetec.jalnoren.bbnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;

import com.jalnoren.utils.network.RequestManager;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeSync;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

import example.backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {

    @Test
    public void businessRequestGoesEncryptedWithSignedHeadersAndItsReplyIsDecoded() throws Exception {
        BackendServer server = BackendServer.start();
        String sent = "{\"game\":\"hello\"}";

        // The doubled slash in the URL reaches the server as the single path /echo.
        Response<ResponseBody> response = RequestManager.get()
                .postRequest("https://api.example//echo", RequestBody.create(MediaType.parse("application/json"), sent))
                .blockingFirst();

        JSONObject reply = new JSONObject(response.body().string());
        assertEquals(sent, reply.getString("body"));
        List<BackendServer.Call> calls = server.received();
        // The last call recorded is this request.
        BackendServer.Call call = calls.get(calls.size() - 1);
        assertEquals("api.example", call.host());
        assertEquals("/echo", call.path);
        // The body on the wire differs from the JSON sent, while the echo reply decodes back to
        // that JSON.
        assertNotEquals(sent, call.bodyText());
        assertEquals("2", call.header("EncryptType"));
        assertEquals("GooglePlay", call.header("Accept-I18N"));
        assertNotNull(call.header("ClientHeaderInfo"));
        assertNotNull(call.header("SignatureMD5"));
        // the reply's Date set the server clock, which then runs on the monotonic clock
        long now = System.currentTimeMillis();
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // Advancing SystemClock by an hour moves the server time by the same hour. The 5000 ms
        // tolerance absorbs the gap between the reply's Date and the local clock.
        assertEquals(now + Duration.ofHours(1).toMillis(), ServerTimeSync.currentServerTime(), 5000);
    }

    /** A reply's Date sets the server clock unless its round trip was longer than the kept one's. */
    @Test
    public void serverTimeKeepsTheDateOfTheQuickestReply() {
        long sent = SystemClock.elapsedRealtime();
        ServerTimeSync.syncFromDateHeader("Mon, 14 Dec 2026 10:00:00 GMT", sent);
        sent = SystemClock.elapsedRealtime();
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        // This round trip is 300 ms against the kept 0 ms, so this later Date is ignored.
        ServerTimeSync.syncFromDateHeader("Mon, 14 Dec 2026 11:00:00 GMT", sent);
        sent = SystemClock.elapsedRealtime();
        // This round trip is 0 ms, equal to the kept one, so this Date, five seconds after the
        // first, is taken.
        ServerTimeSync.syncFromDateHeader("Mon, 14 Dec 2026 10:00:05 GMT", sent);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));

        // The kept Date's five seconds plus the 1000 ms that have passed since give six seconds
        // past the hour.
        assertEquals(Instant.parse("2026-12-14T10:00:06Z").toEpochMilli(), ServerTimeSync.currentServerTime());
    }
}

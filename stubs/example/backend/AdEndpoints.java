/*
 * Stand-in backend, ad servers (config.ads.example, stats.ads.example and the own ads' report
 * hosts): the placement config from data/ad_places.json, the stats upload, and the own ads' view
 * and click reports. Bodies are AES-encrypted under the ad SDK's key (data/server.properties
 * ad_key_code, the same Base64 text the SDK turns into its key).
 */
package example.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class AdEndpoints {

    private final BackendServer server;

    AdEndpoints(BackendServer server) {
        this.server = server;
    }

    private String key() throws Exception {
        byte[] bytes = Base64.getDecoder().decode(Protocol.setting(server, "ad_key_code"));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static JsonObject result(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMessage", message);
        return reply;
    }

    /** The app's placements; a request whose body does not decode under the key is refused. */
    BackendServer.Reply places(BackendServer.Call call) throws Exception {
        String sent = Protocol.requestText(call, key());
        try {
            JsonParser.parseString(sent).getAsJsonObject();
        } catch (Exception e) {
            return Protocol.reply(call, key(), result("1", "bad request").toString());
        }
        JsonObject reply = result("0", "ok");
        JsonObject data = JsonParser.parseString(server.data("ad_places.json")).getAsJsonObject();
        reply.add("data", data);
        return Protocol.reply(call, key(), reply.toString());
    }

    /** Takes an uploaded stats bean (it stays in BackendServer.received()); one without an id is refused. */
    BackendServer.Reply stats(BackendServer.Call call) throws Exception {
        JsonObject bean;
        try {
            bean = JsonParser.parseString(Protocol.requestText(call, key())).getAsJsonObject();
        } catch (Exception e) {
            return Protocol.reply(call, key(), result("1", "bad request").toString());
        }
        if (!bean.has("id")) {
            return Protocol.reply(call, key(), result("1", "no id").toString());
        }
        return Protocol.reply(call, key(), result("0", "ok").toString());
    }

    /** An own ad's view or click report: acknowledged (the calls are in BackendServer.received()). */
    BackendServer.Reply report(BackendServer.Call call) {
        return BackendServer.Reply.text(200, "ok");
    }
}

/*
 * Stand-in backend: the recommend server (places' recommended apps from data/recommends.json)
 * and its stats upload, answering in plain JSON; and the market backend's direct-download link,
 * read and answered in the app server's body encoding (Protocol), as the app's client sends it.
 */
package example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class RecommendEndpoints {

    private final BackendServer server;

    RecommendEndpoints(BackendServer server) {
        this.server = server;
    }

    private static JsonObject result(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", "0");
        reply.addProperty("resultMessage", "ok");
        reply.add("data", data);
        return reply;
    }

    private static BackendServer.Reply ok(JsonElement data) {
        return BackendServer.Reply.json(result(data).toString());
    }

    /** The places asked for (placeIDs "10001,10002") that the data has, with the shared data. */
    BackendServer.Reply recommends(BackendServer.Call call) throws Exception {
        JsonObject sent = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        JsonObject all = JsonParser.parseString(server.data("recommends.json")).getAsJsonObject();
        JsonObject places = all.getAsJsonObject("placesInfoBeanMap");
        JsonObject asked = new JsonObject();
        if (sent.has("placeIDs")) {
            for (String id : sent.get("placeIDs").getAsString().split(",")) {
                if (places.has(id.trim())) {
                    asked.add(id.trim(), places.get(id.trim()));
                }
            }
        }
        all.add("placesInfoBeanMap", asked);
        return ok(all);
    }

    /** Takes the stats (a list of reports); the calls stay in the server's received list. */
    BackendServer.Reply stats(BackendServer.Call call) {
        JsonArray reports = JsonParser.parseString(call.bodyText()).getAsJsonArray();
        return reports.size() == 0 ? BackendServer.Reply.text(400, "no stats") : ok(null);
    }

    /** The store link that downloads the sent app at once, crediting the sending app. */
    BackendServer.Reply marketDownload(BackendServer.Call call) throws Exception {
        String key = Protocol.setting(server, "business_key");
        JsonObject sent = JsonParser.parseString(Protocol.requestText(call, key)).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("url", "market://details?id=" + sent.get("packageName").getAsString()
                + "&caller=" + sent.get("callingPackageName").getAsString() + "&startDownload=true");
        return Protocol.reply(call, key, result(data).toString());
    }
}

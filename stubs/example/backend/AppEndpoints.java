/*
 * Stand-in backend: the app server's endpoints for config, the forced-update check, files and the
 * game's HTTP bridge, answering from data/ and from the request.
 */
package example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

final class AppEndpoints {

    private final BackendServer server;

    AppEndpoints(BackendServer server) {
        this.server = server;
    }

    private String key() throws Exception {
        return Protocol.setting(server, "business_key");
    }

    private static JsonObject ok(com.google.gson.JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.addProperty("info", "ok");
        reply.add("data", data);
        return reply;
    }

    /** The config of data/app_config.json; CategoryCode, when sent, keeps only that key. */
    BackendServer.Reply config(BackendServer.Call call) throws Exception {
        JsonObject serverData = JsonParser.parseString(server.data("app_config.json")).getAsJsonObject();
        String category = call.query.get("CategoryCode");
        if (category != null && !category.isEmpty()) {
            JsonObject all = serverData.getAsJsonObject("configData");
            JsonObject one = new JsonObject();
            if (all.has(category)) {
                one.add(category, all.get(category));
            }
            serverData.add("configData", one);
        }
        return Protocol.reply(call, key(), ok(serverData).toString());
    }

    /**
     * Where the update that the sent UpdateCode names is downloaded from (data/server.properties);
     * an update it does not know gets status 0.
     */
    BackendServer.Reply softUpdate(BackendServer.Call call) throws Exception {
        String code = call.query.get("UpdateCode");
        String url = Protocol.setting(server, "soft_update_url." + code);
        if (url == null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "0");
            reply.addProperty("info", "no update " + code);
            return Protocol.reply(call, key(), reply.toString());
        }
        JsonObject data = new JsonObject();
        data.addProperty("downLoUrl", url);
        data.addProperty("channelCode", Protocol.setting(server, "soft_update_channel." + code));
        return Protocol.reply(call, key(), ok(data).toString());
    }

    /**
     * Whether the sent versionCode is below the latest of data/update.properties (update), and
     * below its lowest still allowed one (force).
     */
    BackendServer.Reply forceUpdate(BackendServer.Call call) throws Exception {
        JsonObject sent = JsonParser.parseString(Protocol.requestText(call, key())).getAsJsonObject();
        long version = Long.parseLong(sent.get("versionCode").getAsString());
        JsonObject result = new JsonObject();
        result.addProperty("update", version < Long.parseLong(Protocol.setting(server, "update_latest_version")));
        result.addProperty("force", version < Long.parseLong(Protocol.setting(server, "update_lowest_version")));
        JsonArray list = new JsonArray();
        list.add(result);
        return Protocol.reply(call, key(), ok(list).toString());
    }

    /** A file of data/files/, e.g. a patch zip. */
    BackendServer.Reply file(BackendServer.Call call) throws Exception {
        File file = server.dataFile("files/" + call.path.substring("/files/".length()));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(server.dataFile("files").getCanonicalPath())) {
            return BackendServer.Reply.text(404, "no file " + call.path);
        }
        return new BackendServer.Reply(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    /** What was sent: method, query, content type and body (only its size for multipart). */
    BackendServer.Reply echo(BackendServer.Call call) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("method", call.method);
        JsonObject query = new JsonObject();
        call.query.forEach(query::addProperty);
        reply.add("query", query);
        String type = String.valueOf(call.header("Content-Type"));
        reply.addProperty("contentType", type);
        reply.addProperty("bodyLength", call.body.length);
        if (!type.startsWith("multipart/")) {
            reply.addProperty("body", Protocol.requestText(call, key()));
        }
        return Protocol.reply(call, key(), reply.toString());
    }
}

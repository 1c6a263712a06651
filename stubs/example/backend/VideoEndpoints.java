/*
 * Stand-in backend: the video API (media play urls, album pages, tag materials, collections),
 * answering from data/video.json and the request's ids.
 */
package example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class VideoEndpoints {

    private final BackendServer server;

    VideoEndpoints(BackendServer server) {
        this.server = server;
    }

    private JsonObject data() throws Exception {
        return JsonParser.parseString(server.data("video.json")).getAsJsonObject();
    }

    private static BackendServer.Reply ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.addProperty("resultCode", "0");
        reply.add("data", data);
        return BackendServer.Reply.json(reply.toString());
    }

    private static JsonArray page(JsonArray all, BackendServer.Call call, String indexKey, String sizeKey) {
        int size = Integer.parseInt(call.query.getOrDefault(sizeKey, "1000"));
        int from = Integer.parseInt(call.query.getOrDefault(indexKey, "0")) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonArray list(JsonObject group, String key) {
        return group.has(key) ? group.getAsJsonArray(key) : new JsonArray();
    }

    /** The play url of MediaID; an unknown id has none and may not be retried. */
    BackendServer.Reply playUrl(BackendServer.Call call) throws Exception {
        JsonObject media = data().getAsJsonObject("media");
        String id = call.query.getOrDefault("MediaID", "");
        JsonObject info = new JsonObject();
        info.addProperty("url", media.has(id) ? media.get(id).getAsString() : "");
        info.addProperty("canRetry", media.has(id) ? 1 : 0);
        info.addProperty("level", Integer.parseInt(call.query.getOrDefault("level", "0")));
        return ok(info);
    }

    /** One page of the album AlbumID. */
    BackendServer.Reply albumPage(BackendServer.Call call) throws Exception {
        JsonObject reply = new JsonObject();
        reply.add("albumMediaData", page(list(data().getAsJsonObject("albums"), call.query.getOrDefault("AlbumID", "")),
                call, "PageIndex", "PageSize"));
        return ok(reply);
    }

    /** One page of the materials of PackageCode's tag TagCode. */
    BackendServer.Reply materials(BackendServer.Call call) throws Exception {
        String key = call.query.getOrDefault("PackageCode", "") + "_" + call.query.getOrDefault("TagCode", "");
        JsonObject reply = new JsonObject();
        reply.add("materialsData", page(list(data().getAsJsonObject("materials"), key), call, "PageIndex", "PageSize"));
        return ok(reply);
    }

    /** One page of the collection functionID. */
    BackendServer.Reply collect(BackendServer.Call call) throws Exception {
        JsonObject reply = new JsonObject();
        reply.add("data", page(list(data().getAsJsonObject("collections"), call.query.getOrDefault("functionID", "")),
                call, "pageIndex", "PageSize"));
        return ok(reply);
    }
}

/*
 * Stand-in backend: the stats servers of the Aiolos SDK (collect, switch, register and the stats
 * API) and of Sharjah. It decodes what the app sends as the app encodes it, keeps the devices,
 * events and records it took, and answers from them and from data/server.properties.
 */
package example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class StatsEndpoints {

    private final BackendServer server;
    /** Device id to the time (ms) it first registered. */
    private final Map<String, Long> devices = new ConcurrentHashMap<>();
    /** The event batches (with their tags, account, page and flow data), their event lines, the
     * session rows, crash reports and Sharjah records taken, oldest first. */
    public final List<JsonObject> batches = new CopyOnWriteArrayList<>();
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    public final List<JsonObject> sessions = new CopyOnWriteArrayList<>();
    public final List<JsonObject> crashes = new CopyOnWriteArrayList<>();
    public final List<JsonObject> records = new CopyOnWriteArrayList<>();
    public final List<String> pushClicks = new CopyOnWriteArrayList<>();

    StatsEndpoints(BackendServer server) {
        this.server = server;
    }

    private String setting(String name) throws Exception {
        return Protocol.setting(server, name);
    }

    private static JsonObject status(boolean ok) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", ok ? "1" : "0");
        return reply;
    }

    /** The value of a form field of the body. */
    private static String formField(BackendServer.Call call, String name) throws Exception {
        for (String pair : call.bodyText().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /** Base64 of gzip, as the SDK packs its form data. */
    private static String unpack(String packed) throws Exception {
        byte[] zipped = Base64.getMimeDecoder().decode(packed);
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The stats API's signature: the sorted query less SignatureMD5, lower case, then the key. */
    private boolean signed(BackendServer.Call call) throws Exception {
        TreeMap<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        params.putAll(call.query);
        String signature = params.remove("SignatureMD5");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        String expected = md5(text.toString().toLowerCase() + setting("aiolos_secondary_key"));
        return expected.equals(signature) && md5(call.bodyText()).equals(call.query.get("ContentMD5"));
    }

    /** A signed, encrypted JSON request of the stats API, or null when it is not. */
    private JsonObject apiRequest(BackendServer.Call call) throws Exception {
        if (!signed(call)) {
            return null;
        }
        String plain = EncryptHelper.decryptWith(EncryptTypeEnum.XXTEA, setting("aiolos_primary_key"), call.bodyText());
        return plain == null ? null : JsonParser.parseString(plain).getAsJsonObject();
    }

    private BackendServer.Reply apiReply(JsonObject reply) throws Exception {
        return BackendServer.Reply.json(EncryptHelper.encryptWith(EncryptTypeEnum.XXTEA, setting("aiolos_primary_key"), reply.toString()));
    }

    /** collect: a batch of events of one device; taken when it decodes and names its device. */
    BackendServer.Reply collect(BackendServer.Call call) throws Exception {
        String packed = formField(call, "data");
        String plain = packed == null ? null
                : EncryptHelper.decryptWith(EncryptTypeEnum.XXTEA, setting("aiolos_primary_key"), unpack(packed));
        if (plain == null) {
            return BackendServer.Reply.json(status(false).toString());
        }
        JsonObject batch = JsonParser.parseString(plain).getAsJsonObject();
        boolean known = batch.has("did") && devices.containsKey(batch.get("did").getAsString());
        if (known) {
            batches.add(batch);
            for (JsonElement event : batch.getAsJsonArray("data")) {
                JsonObject line = event.getAsJsonObject();
                line.addProperty("did", batch.get("did").getAsString());
                events.add(line);
            }
        }
        return BackendServer.Reply.json(status(known).toString());
    }

    /** switch (the host's root): the switches of data/server.properties, for a sent app key. */
    BackendServer.Reply switches(BackendServer.Call call) throws Exception {
        String packed = formField(call, "data");
        JsonObject sent = packed == null ? null : JsonParser.parseString(unpack(packed)).getAsJsonObject();
        if (sent == null || !sent.has("app_key") || sent.get("app_key").getAsString().isEmpty()) {
            return BackendServer.Reply.json(status(false).toString());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", setting("aiolos_page_tracking"));
        reply.addProperty("crash_switch", setting("aiolos_crash_switch"));
        reply.addProperty("anrSwitch", setting("aiolos_anr_switch"));
        return BackendServer.Reply.json(reply.toString());
    }

    /** register: records the device on first sight and answers its init data. */
    BackendServer.Reply register(BackendServer.Call call) throws Exception {
        JsonObject sent = apiRequest(call);
        if (sent == null || !sent.has("did") || sent.get("did").getAsString().isEmpty()) {
            return apiReply(status(false));
        }
        String did = sent.get("did").getAsString();
        boolean isNew = !devices.containsKey(did);
        long registered = devices.computeIfAbsent(did, id -> System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.addProperty("deviceRegister", String.valueOf(registered));
        data.addProperty("deviceUserType", isNew ? "new" : "old");
        data.addProperty("appUserType", isNew ? "new" : "old");
        JsonObject reply = status(true);
        reply.add("data", data);
        return apiReply(reply);
    }

    /** DeviceInit: the foreground time of the sessions of a registered device. */
    BackendServer.Reply deviceInit(BackendServer.Call call) throws Exception {
        JsonObject sent = apiRequest(call);
        if (sent == null || !devices.containsKey(sent.get("did").getAsString())) {
            return apiReply(status(false));
        }
        for (JsonElement session : sent.getAsJsonArray("act")) {
            sessions.add(session.getAsJsonObject());
        }
        return apiReply(status(true));
    }

    /** CollapseInfo: a crash report. */
    BackendServer.Reply crash(BackendServer.Call call) throws Exception {
        JsonObject sent = apiRequest(call);
        if (sent == null || !sent.has("errorMsg")) {
            return apiReply(status(false));
        }
        crashes.add(sent);
        return apiReply(status(true));
    }

    /** Sharjah behaviour records of a registered device. */
    BackendServer.Reply behavior(BackendServer.Call call) throws Exception {
        JsonObject sent = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        boolean known = sent.has("deviceId") && devices.containsKey(sent.get("deviceId").getAsString());
        if (known) {
            JsonArray data = sent.getAsJsonArray("data");
            for (JsonElement record : data) {
                records.add(record.getAsJsonObject());
            }
        }
        JsonObject reply = status(known);
        reply.addProperty("info", known ? "ok" : "unknown device");
        return BackendServer.Reply.json(reply.toString());
    }

    /** Sharjah push click of a plan. */
    BackendServer.Reply pushClick(BackendServer.Call call) throws Exception {
        JsonObject sent = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        boolean ok = sent.has("planId") && !sent.get("planId").getAsString().isEmpty();
        if (ok) {
            pushClicks.add(sent.get("planId").getAsString());
        }
        return BackendServer.Reply.json(status(ok).toString());
    }
}

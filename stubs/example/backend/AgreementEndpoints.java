/*
 * Stand-in backend: the agreement host's pages and the account service's feedback, answering
 * from data/agreement_template/ and from what is sent.
 */
package example.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class AgreementEndpoints {

    static final String PAGES = "/OssFileCache/resources/agreement_template/";

    private final BackendServer server;
    private final AtomicInteger feedbackCount = new AtomicInteger();

    AgreementEndpoints(BackendServer server) {
        this.server = server;
    }

    /** An agreement page of data/agreement_template/, by its file name. */
    BackendServer.Reply page(BackendServer.Call call) throws Exception {
        File dir = server.dataFile("agreement_template");
        File file = new File(dir, call.path.substring(PAGES.length()));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
            return BackendServer.Reply.text(404, "no page " + call.path);
        }
        return new BackendServer.Reply(200, "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
    }

    /** Takes a feedback form: status 1 and its number, or status 0 when it has no text. */
    BackendServer.Reply feedback(BackendServer.Call call) throws Exception {
        String key = Protocol.setting(server, "business_key");
        String sent = Protocol.requestText(call, key);
        Map<String, String> form = new HashMap<>();
        if (sent.trim().startsWith("{")) {
            // the app's network layer sends form fields as one JSON object
            JsonParser.parseString(sent).getAsJsonObject().entrySet()
                    .forEach(e -> form.put(e.getKey(), e.getValue().getAsString()));
            sent = "";
        }
        for (String pair : sent.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject reply = new JsonObject();
        String text = form.get("suggest_discrib");
        if (text == null || text.trim().isEmpty()) {
            reply.addProperty("status", "0");
            reply.addProperty("msg", "empty feedback");
        } else {
            reply.addProperty("status", "1");
            reply.addProperty("msg", "ok");
            JsonObject data = new JsonObject();
            data.addProperty("id", feedbackCount.incrementAndGet());
            reply.add("data", data);
        }
        return Protocol.reply(call, key, reply.toString());
    }
}

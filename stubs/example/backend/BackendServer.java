/*
 * Stand-in for the app's backend servers (the placeholder hosts "*.example": app API, config,
 * update, patch files, ...). A small HTTP server on this machine's loopback (OkHttp's
 * MockWebServer, which takes the raw "|" and such in a query as web servers do) that answers from
 * its own data files (data/) and from what it is sent.
 * Endpoints are registered in one place, Endpoints.java. Starting it sets the app's setting
 * "backend.url" (see com.ralbetec.jalnoren.network.util.ServerHost), so the app's requests to the
 * placeholder hosts come here.
 *
 * Run alone: java example.backend.BackendServer [port]  (then start the app with
 * -Dbackend.url=http://127.0.0.1:<port>).
 */
package example.backend;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendServer {

    /** A reply's Date header (RFC 1123, GMT), as HTTP servers send it. */
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    /** Answers one call; see Endpoints for the registered paths. */
    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    /** A request as received: method, path, query, headers and body. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A header by name, case-insensitive, or null. */
        public String header(String name) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name)) {
                    return entry.getValue();
                }
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The placeholder host the app addressed (the X-Forwarded-Host header). */
        public String host() {
            return header("X-Forwarded-Host");
        }
    }

    /** A reply: status, content type and body. */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static BackendServer running;

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> prefixEndpoints = new ConcurrentHashMap<>();
    private final List<Call> received = Collections.synchronizedList(new ArrayList<>());
    private final File dataDir;
    private MockWebServer server;
    /** What the stats endpoints took (devices, events, sessions, crashes, records). */
    public final StatsEndpoints stats = new StatsEndpoints(this);

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
        Endpoints.register(this);
    }

    /**
     * The server of this process, started on a free loopback port on first call; the app's
     * setting then points at it.
     */
    public static synchronized BackendServer start() {
        if (running == null) {
            running = new BackendServer(defaultDataDir());
            running.listen(0);
            System.setProperty("backend.url", running.url());
        }
        return running;
    }

    /** data/ beside this file, or the folder named by the property backend.data. */
    public static File defaultDataDir() {
        return new File(System.getProperty("backend.data", "stubs/example/backend/data"));
    }

    /** Registers a handler for one path, e.g. "/AppConfig/GetConfig". */
    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Registers a handler for every path under a prefix, e.g. "/files/". */
    public void routePrefix(String prefix, Endpoint endpoint) {
        prefixEndpoints.put(prefix, endpoint);
    }

    public void listen(int port) {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        try {
            server.start(InetAddress.getLoopbackAddress(), port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The calls received so far, oldest first. */
    public List<Call> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** A file of the data folder. */
    public File dataFile(String name) {
        return new File(dataDir, name);
    }

    /** A data file's text. */
    public String data(String name) throws IOException {
        return new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8);
    }

    private MockResponse serve(RecordedRequest request) {
        Reply reply;
        try {
            Call call = read(request);
            received.add(call);
            Endpoint endpoint = find(call.path);
            reply = endpoint == null ? Reply.text(404, "no endpoint " + call.path) : endpoint.handle(call);
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        return new MockResponse().setResponseCode(reply.status).setHeader("Content-Type", reply.contentType)
                .setHeader("Date", HTTP_DATE.format(Instant.now()))
                .setBody(new Buffer().write(reply.body));
    }

    private Endpoint find(String path) {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            endpoint = endpoints.get(path.replaceAll("/+$", ""));
        }
        if (endpoint == null) {
            for (Map.Entry<String, Endpoint> entry : prefixEndpoints.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return endpoint;
    }

    private static Call read(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            String value = url.queryParameter(name);
            query.put(name, value == null ? "" : value);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : request.getHeaders().names()) {
            headers.put(name, String.join(",", request.getHeaders().values(name)));
        }
        return new Call(request.getMethod(), "/" + String.join("/", url.pathSegments()), query, headers, request.getBody().readByteArray());
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(defaultDataDir());
        server.listen(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("backend stand-in at " + server.url());
    }
}

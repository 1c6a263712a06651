/*
 * Stand-in for the app's backend servers (the placeholder hosts "*.example": app API, config,
 * update, patch files, ...). A small HTTP server on this machine's loopback (JDK
 * com.sun.net.httpserver, behind a relay that lets it take the raw "|" and such in a query, as web
 * servers do) that answers from its own data files (data/) and from what it is sent.
 * Endpoints are registered in one place, Endpoints.java. Starting it sets the app's setting
 * "backend.url" (see com.ralbetec.jalnoren.network.util.ServerHost), so the app's requests to the
 * placeholder hosts come here.
 *
 * Run alone: java example.backend.BackendServer [port]  (then start the app with
 * -Dbackend.url=http://127.0.0.1:<port>).
 */
package example.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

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
    private HttpServer server;
    private ServerSocket front;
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

    /** Listens on the port (0: a free one); the HTTP server behind it takes what front hands on. */
    public void listen(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.start();
        daemon(() -> {
            while (!front.isClosed()) {
                Socket client = front.accept();
                daemon(() -> relay(client));
            }
        });
    }

    public void stop() throws IOException {
        front.close();
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    private interface Work {
        void run() throws IOException;
    }

    private static void daemon(Work work) {
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (IOException ignored) {
                // the connection or the server closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Hands one connection on to the HTTP server, request by request. Web servers take the raw
     * characters that clients leave in a query ("|", "{", "^", ...); the JDK's HttpServer refuses
     * them (400), so they are percent-encoded in each request line on the way.
     */
    private void relay(Socket client) throws IOException {
        try (Socket app = client; Socket inner = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            daemon(() -> {
                try (app) {
                    inner.getInputStream().transferTo(app.getOutputStream());
                }
            });
            InputStream in = new BufferedInputStream(app.getInputStream());
            OutputStream out = inner.getOutputStream();
            for (String line = readLine(in); line != null; line = readLine(in)) {
                writeLine(out, encodeTarget(line));
                long length = 0;
                boolean chunked = false;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    writeLine(out, line);
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-length:")) {
                        length = Long.parseLong(line.substring(15).trim());
                    }
                    chunked |= lower.startsWith("transfer-encoding:") && lower.contains("chunked");
                }
                writeLine(out, "");
                if (!chunked) {
                    copy(in, out, length);
                    continue;
                }
                do {
                    writeLine(out, line = readLine(in));
                    length = Long.parseLong(line.split(";")[0].trim(), 16);
                    copy(in, out, length + 2);
                } while (length > 0);
            }
        }
    }

    private static String encodeTarget(String requestLine) {
        int start = requestLine.indexOf(' ') + 1;
        int end = requestLine.lastIndexOf(' ');
        StringBuilder line = new StringBuilder(requestLine);
        for (int i = end - 1; i >= start; i--) {
            if ("|{}\\^`\"<>".indexOf(line.charAt(i)) >= 0) {
                line.replace(i, i + 1, String.format("%%%02X", (int) line.charAt(i)));
            }
        }
        return line.toString();
    }

    /** A line of the request's head without its line end, or null at the connection's end. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1).replaceAll("\r$", "");
    }

    private static void writeLine(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; length > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length))) > 0; length -= n) {
            out.write(buffer, 0, n);
        }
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

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = read(exchange);
            received.add(call);
            Endpoint endpoint = find(call.path);
            reply = endpoint == null ? Reply.text(404, "no endpoint " + call.path) : endpoint.handle(call);
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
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

    private static Call read(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            headers.put(entry.getKey(), String.join(",", entry.getValue()));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        return new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, headers, body.toByteArray());
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(defaultDataDir());
        server.listen(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("backend stand-in at " + server.url());
    }
}

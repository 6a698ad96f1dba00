package com.galvovex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's news server: one HttpServer on 127.0.0.1 that serves the endpoints the
 * app calls, from the seed data in seed.json and the state the app's own requests build up.
 * Start it with {@link #start(int)} (port 8700 is what res/values/addresses.xml names) and stop
 * it with {@link #stop()}; {@code main} starts it on 8700 (or the port given) and keeps running.
 */
public final class NewsServer {

    /** Path of the seed data relative to the project root; the system property overrides it. */
    public static final String SEED_PROPERTY = "stubserver.seed";
    static final String SEED_PATH = "stubs/com/galvovex/stubserver/seed.json";
    static final String TEMPLATE_PATH = "stubs/com/galvovex/stubserver/template.html";

    /** Address prefixes the app's bases end in; any of them reaches every endpoint. */
    private static final String[] PREFIXES = {"app_if/", "articles/", "sub/", "mail/", "member/v1/api/", "vod/", "amuc/"};

    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile Routes routes;
    private static int port;

    private NewsServer() {
    }

    public static synchronized void start(int listenPort) throws IOException {
        if (server != null) {
            return;
        }
        String seed = readSeed();
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), listenPort), 0);
        port = created.getAddress().getPort();
        routes = new Routes(baseUrl(), seed);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        });
        created.createContext("/", NewsServer::handle);
        created.setExecutor(executor);
        created.start();
        server = created;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            routes = null;
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static int port() {
        return port;
    }

    /** "http://127.0.0.1:port" with no trailing slash. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /**
     * Grants the user e-paper reading permission for the paper named {@code paperName} on the
     * given dates (yyyy-MM-dd). Without a grant getUserPermission answers "not bought".
     */
    public static synchronized void grantPaperPermission(String uid, String paperName, String... dates) {
        requireRunning().grantPaper(uid, paperName, dates);
    }

    /** Drops every grant made by {@link #grantPaperPermission}. */
    public static synchronized void revokePaperPermissions() {
        requireRunning().paperGrants.clear();
    }

    /** Forgets all state the app's requests built up (accounts, comments, favourites...). */
    public static synchronized void reset() throws IOException {
        routes = new Routes(baseUrl(), readSeed());
    }

    /** Requests received so far, as "METHOD path?query", oldest first. */
    public static List<String> requests() {
        return new ArrayList<>(requireRunning().log);
    }

    private static Routes requireRunning() {
        if (routes == null) {
            throw new IllegalStateException("NewsServer is not running");
        }
        return routes;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8700);
        System.out.println("news server listening on " + baseUrl());
        Thread.currentThread().join();
    }

    private static String readSeed() throws IOException {
        return readText(System.getProperty(SEED_PROPERTY, SEED_PATH));
    }

    static String readText(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            // tests may run in another directory: walk up to the project root
            File dir = new File("").getAbsoluteFile();
            while (dir != null && !new File(dir, path).isFile()) {
                dir = dir.getParentFile();
            }
            if (dir == null) {
                throw new IOException("not found: " + path);
            }
            file = new File(dir, path);
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Routes r = routes;
        Reply reply;
        try {
            Req req = parse(ex);
            reply = r == null ? Reply.text(503, "stopped") : r.serve(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    // ---------------------------------------------------------------- request parsing

    static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase();
        req.headers = ex.getRequestHeaders();
        String raw = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        String path = raw.startsWith("/") ? raw.substring(1) : raw;
        boolean stripped = true;
        while (stripped) {
            stripped = false;
            for (String prefix : PREFIXES) {
                // "amuc/" stays when it starts an endpoint name such as amuc/api/...
                if (path.startsWith(prefix) && !path.startsWith("amuc/api/")) {
                    path = path.substring(prefix.length());
                    stripped = true;
                }
            }
        }
        req.path = URLDecoder.decode(path, "UTF-8");
        req.query = ex.getRequestURI().getRawQuery();
        parseForm(req.query, req.p);
        byte[] body = readAll(ex.getRequestBody());
        req.body = body;
        String type = req.headers.getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                // the boundary as sent: it may mix cases
                parseMultipart(req, body, req.headers.getFirst("Content-Type"));
            } else if (type.contains("json") || body[0] == '{' || body[0] == '[') {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    req.json = new JsonParser().parse(text);
                    if (req.json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet()) {
                            JsonElement v = e.getValue();
                            req.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                        }
                    }
                } catch (RuntimeException badJson) {
                    req.badBody = true;
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), req.p);
            }
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart body: plain parts become parameters, parts with a filename files. */
    private static void parseMultipart(Req req, byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            req.badBody = true;
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so file bytes survive the round trip
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf(boundary, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split > 0) {
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = headerParam(head, "name");
                String fileName = headerParam(head, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    req.files.put(fileName.isEmpty() ? (name == null ? "file" : name) : fileName, bytes);
                } else if (name != null) {
                    req.p.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String headerParam(String head, String key) {
        String marker = key + "=\"";
        int i = head.indexOf("; " + marker);
        if (i < 0) {
            i = head.indexOf(";" + marker);
            if (i < 0) {
                return null;
            }
            i += 1;
        } else {
            i += 2;
        }
        int from = i + marker.length();
        int end = head.indexOf('"', from);
        return end < 0 ? null : head.substring(from, end);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- request and reply

    /** One request: method, endpoint path (base stripped) and every parameter it carried. */
    static final class Req {
        String method;
        String path;
        String query;
        Headers headers;
        byte[] body = new byte[0];
        boolean badBody;
        JsonElement json;
        /** query, form, multipart fields and top-level JSON fields; names match in any case */
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new LinkedHashMap<>();

        /** First non-empty value among the names, from the parameters or else the headers. */
        String s(String... names) {
            for (String n : names) {
                String v = p.get(n);
                if (v != null && !v.isEmpty() && !"null".equals(v)) {
                    return v;
                }
            }
            for (String n : names) {
                String v = headers == null ? null : headers.getFirst(n);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        boolean has(String name) {
            return !s(name).isEmpty();
        }

        long l(String name, long def) {
            try {
                return Long.parseLong(s(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String name, int def) {
            return (int) l(name, def);
        }

        JsonArray jsonArray(String name) {
            if (json != null && json.isJsonObject() && json.getAsJsonObject().get(name) != null
                    && json.getAsJsonObject().get(name).isJsonArray()) {
                return json.getAsJsonObject().getAsJsonArray(name);
            }
            JsonArray out = new JsonArray();
            String v = s(name);
            if (v.startsWith("[")) {
                try {
                    return new JsonParser().parse(v).getAsJsonArray();
                } catch (RuntimeException e) {
                    v = v.substring(1, v.endsWith("]") ? v.length() - 1 : v.length());
                }
            }
            for (String item : v.split(",")) {
                if (!item.trim().isEmpty()) {
                    out.add(item.trim());
                }
            }
            return out;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement e) {
            return new Reply(200, "application/json;charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String s) {
            return new Reply(status, "text/plain;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String s) {
            return new Reply(200, "text/html;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }
}

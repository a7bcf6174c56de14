// Stand-in for the app's API server: a local HTTP server that answers the app's paths from data.json and in-memory state.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Listens on the host and path that the app's string resources (net_url_host, net_url_path) name.
 * Each area registers its endpoints from its own Routes class (one line in AREAS) and keeps its data
 * under its own top-level key of data.json. Every answer is an envelope {code, message, data} as the
 * app's RT reads it; code 0 is success.
 */
public class StandInServer {
    public static final int SUCCESS = 0;
    /** The session is missing or unknown; the app then asks for a new one. */
    public static final int SESSION_INVALID = 10010;

    /** One area's endpoints. */
    public interface Routes {
        void register(StandInServer server);
    }

    /** Answers one path; the returned object is the envelope's data. */
    public interface Endpoint {
        Object answer(Request request);
    }

    private static final Routes[] AREAS = {
            new CoreRoutes(),
            new NewsRoutes(),
            new SearchRoutes(),
            new MainRoutes(),
            new WebRoutes(),
            new ServiceRoutes(),
            new LoginRoutes(),
            new MineRoutes(),
            new DetailRoutes(),
            new QuKanRoutes(),
            new VipRoutes(),
            new AudioRoutes(),
            new VideoRoutes(),
            new PlaceRoutes(),
    };

    private static StandInServer running;
    private final HttpServer server;
    private final String basePath;
    private final JSONObject data;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, SessionState> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();

    private StandInServer(String host, String basePath, JSONObject data) throws Exception {
        this.basePath = basePath;
        this.data = data;
        String[] hostPort = host.split(":");
        int port = Integer.parseInt(hostPort[1]);
        lockPort(port);
        server = HttpServer.create();
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(200)) {
            try {
                server.bind(new InetSocketAddress(hostPort[0], port), 0);
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        for (Routes area : AREAS)
            area.register(this);
    }

    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                Map<String, String> strings = appStrings(new File("src/main/res/values/core_net.xml"));
                JSONObject data = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/standin/data.json").toPath()), StandardCharsets.UTF_8));
                running = new StandInServer(strings.get("net_url_host"), "/" + strings.get("net_url_path"), data);
                running.server.start();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) {
        StandInServer server = start();
        System.out.println("stand-in server at http:/" + server.server.getAddress() + server.basePath);
    }

    /**
     * Processes on this machine share the port: the first start() of a process waits for a file lock
     * that the process then holds until it exits, so runs do not reach each other's server.
     */
    private static void lockPort(int port) throws Exception {
        synchronized (System.class) {
            String key = "standin.lock." + port;
            if (System.getProperties().get(key) != null) return;
            FileChannel channel = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "xsb-standin-" + port + ".lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            FileLock lock;
            for (long end = System.currentTimeMillis() + 600000; (lock = channel.tryLock()) == null; Thread.sleep(200))
                if (System.currentTimeMillis() > end) throw new IllegalStateException("port " + port + " is held by another process");
            System.getProperties().put(key, lock);
        }
    }

    private static Map<String, String> appStrings(File file) throws Exception {
        Map<String, String> strings = new HashMap<>();
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("string");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            strings.put(element.getAttribute("name"), element.getTextContent());
        }
        return strings;
    }

    /** Registers an endpoint; path is relative to the API base, as in the app's API interfaces. */
    public void route(String method, String path, Endpoint endpoint) {
        endpoints.put(method + " " + path, endpoint);
    }

    /** The endpoint registered for a path, or null; an area that shares a path hands on to it. */
    public Endpoint endpoint(String method, String path) {
        return endpoints.get(method + " " + path);
    }

    /** Registers a web page, served as HTML at /pages/name. */
    public void page(String name, String html) {
        pages.put("/pages/" + name, html);
    }

    /** An area's part of data.json. */
    public JSONObject data(String area) {
        return data.getJSONObject(area);
    }

    public SessionState newSession(boolean anonymous) {
        SessionState session = new SessionState(UUID.randomUUID().toString(), anonymous);
        sessions.put(session.id, session);
        return session;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String page = pages.get(exchange.getRequestURI().getPath());
        if (page != null) {
            send(exchange, 200, "text/html; charset=utf-8", page);
            return;
        }
        // Files stored by an upload are served back at the address the upload answered, and the pages' other files (pictures, scripts) under /pages/.
        boolean uploaded = exchange.getRequestURI().getPath().startsWith("/uploads/");
        File upload = new File(uploaded ? WebRoutes.UPLOADS : new File("stubs/standin/pages"), new File(exchange.getRequestURI().getPath()).getName());
        if ((uploaded || exchange.getRequestURI().getPath().startsWith("/pages/")) && upload.isFile()) {
            send(exchange, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(upload.getName()), "application/octet-stream"), Files.readAllBytes(upload.toPath()));
            return;
        }
        int status = 200;
        JSONObject envelope = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath();
            Endpoint endpoint = path.startsWith(basePath) ? endpoints.get(exchange.getRequestMethod() + " " + path.substring(basePath.length())) : null;
            if (endpoint == null) {
                status = 404;
                throw new ApiError(404, "no such path: " + exchange.getRequestMethod() + " " + path);
            }
            envelope.put("data", endpoint.answer(new Request(exchange)));
            envelope.put("code", SUCCESS);
            envelope.put("message", "ok");
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            envelope.put("code", 500);
            envelope.put("message", String.valueOf(e));
        }
        send(exchange, status, "application/json; charset=utf-8", envelope.toJSONString());
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An error answer: the envelope carries code and message. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A session the server has issued; areas keep per-session state in values. */
    public static class SessionState {
        public final String id;
        public volatile boolean anonymous;
        public volatile String accountId;
        public final Map<String, Object> values = new ConcurrentHashMap<>();

        SessionState(String id, boolean anonymous) {
            this.id = id;
            this.anonymous = anonymous;
        }
    }

    /** One request: query and form fields in params, a JSON body in json(), the body's bytes as sent in bytes. */
    public class Request {
        public final String method;
        public final Map<String, String> params = new HashMap<>();
        public final byte[] bytes;
        public final String body;
        private final String sessionId;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            sessionId = exchange.getRequestHeaders().getFirst("X-SESSION-ID");
            bytes = exchange.getRequestBody().readAllBytes();
            body = new String(bytes, StandardCharsets.UTF_8);
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                parse(body);
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public JSONObject json() {
            return JSON.parseObject(body);
        }

        /** The caller's session; an unknown or missing one is answered with SESSION_INVALID. */
        public SessionState session() {
            SessionState session = sessionId == null ? null : sessions.get(sessionId);
            if (session == null)
                throw new ApiError(SESSION_INVALID, "session invalid");
            return session;
        }
    }
}

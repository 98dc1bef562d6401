package com.fenlano.qhy.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server: a small JDK HTTP server on loopback and a free port. Each
 * endpoint computes its answer from the request and the state kept here; the features of the app
 * register their endpoints in {@link #FEATURES}. Answers use the app's envelope
 * {code, message, data, currentTime}.
 */
public final class BackendServer {

    /** Where a run or test finds the base URL; the app's URL builders read the same key. */
    public static final String BASE_URL_PROPERTY = "qhy.backend.url";

    /** Each part of the backend installs its endpoints here. */
    private static final Feature[] FEATURES = {
            new AppApi(),
            new LoginApi(),
            new FilesApi(),
            new MemberApi(),
            new PatchApi(),
            new HomeApi(),
            new NewHomeApi(),
            new PlayerApi(),
            new ServicesApi(),
            new UpgradeApi(),
            new EyeApi(),
            new MotionApi(),
            new FeedApi(),
            new H5Pages(),
    };

    public interface Feature {
        void install(BackendServer server);
    }

    /** Computes the data of an answer; throws {@link ApiError} for an error envelope. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static BackendServer shared;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Accounts accounts = new Accounts();
    private final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();
    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private final HttpServer server;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        for (Feature feature : FEATURES) {
            feature.install(this);
        }
        server.start();
    }

    /** Starts the server once per JVM and points the app at it. */
    public static synchronized BackendServer start() {
        if (shared == null) {
            try {
                shared = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(BASE_URL_PROPERTY, shared.url());
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets all users and all feature state. */
    public void reset() {
        accounts.clear();
        state.clear();
    }

    /** State of one feature, made on first use and dropped by {@link #reset()}. */
    @SuppressWarnings("unchecked")
    public <T> T state(String key, java.util.function.Supplier<T> factory) {
        return (T) state.computeIfAbsent(key, k -> factory.get());
    }

    /** An endpoint anyone may call. */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, exchange -> answer(exchange, endpoint, false));
    }

    /** An endpoint that needs a signed-in user: a missing or unknown token gets -126. */
    public void routeSignedIn(String path, Endpoint endpoint) {
        routes.put(path, exchange -> answer(exchange, endpoint, true));
    }

    /** An endpoint that writes its own answer (files, pages); a path ending in / serves its folder. */
    public void raw(String path, HttpHandler handler) {
        routes.put(path, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            HttpHandler handler = routes.getOrDefault(path, routes.get(path.substring(0, path.lastIndexOf('/') + 1)));
            if (handler == null) {
                send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            } else {
                handler.handle(exchange);
            }
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, Endpoint endpoint, boolean signedIn) throws IOException {
        Request request = new Request(this, exchange);
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            if (signedIn && request.user() == null) {
                throw new ApiError(-126, "请先登录");
            }
            Object data = endpoint.handle(request);
            body.put("code", 0);
            body.put("message", "success");
            body.put("data", data);
        } catch (ApiError e) {
            body.put("code", e.code);
            body.put("message", e.getMessage());
            body.put("data", null);
        }
        body.put("currentTime", System.currentTimeMillis() / 1000);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(name, value);
        }
    }
}

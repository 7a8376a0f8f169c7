package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers: one HTTP server on a loopback port with a route table
 * ("METHOD /path", or a path ending in "/" for everything under it). The agent API is
 * {@link AgentApi}; other APIs add their routes with {@link #route}, or {@link #mount} a handler
 * on a path prefix. Data files are read from the
 * folder named by the system property "agentstore.server.data" (default stubs/server/data).
 * Run alone: {@code java server.StandInServer [port]}.
 */
public final class StandInServer {
    /** Handles one request. */
    public interface Route {
        void handle(Call call) throws IOException;
    }

    /** A failure the agent API reports in its envelope: {code, msg}. */
    public static final class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request and its reply. */
    public static final class Call {
        public final HttpExchange exchange;
        public final String path;
        private final Map<String, List<String>> params = new LinkedHashMap<>();

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        public String param(String name, String def) {
            List<String> values = params.get(name);
            return values == null ? def : values.get(0);
        }

        public List<String> params(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** This server's address as the client reached it, e.g. for absolute image URLs. */
        public String origin() {
            return "http://" + header("Host");
        }

        public void send(int status, String contentType, byte[] body) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }

        /** The agent API's envelope {code, msg, value}. */
        public void envelope(int code, String msg, Object value) throws IOException {
            JsonObject json = new JsonObject();
            json.addProperty("code", code);
            json.addProperty("msg", msg);
            json.add("value", GSON.toJsonTree(value));
            send(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    static final Gson GSON = new Gson();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer http;
    public final File dataDir;
    public final AgentApi agents;
    public final PolicyRoutes policy = new PolicyRoutes();
    public final StatsRoutes stats = new StatsRoutes();

    public StandInServer(int port) throws IOException {
        dataDir = new File(System.getProperty("agentstore.server.data", "stubs/server/data"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::dispatch);
        agents = new AgentApi(this);
        mount("/policy/", policy);
        mount("/update", new UpdateRoutes("com.meizu.flyme.agentstore", "1.1.0", new File(dataDir.getParentFile(), "update-1.1.0.apk").toPath()));
        mount("/stats", stats);
    }

    /** Adds a route: method "GET"/"POST", path exact or ending in "/" for a whole folder. */
    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** Hands every request under a path prefix (e.g. "/update") to a handler of its own. */
    public void mount(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    private Route find(String key) {
        Route route = routes.get(key);
        String best = null;
        for (String folder : routes.keySet()) {
            if (folder.endsWith("/") && key.startsWith(folder) && (best == null || folder.length() > best.length())) {
                best = folder;
            }
        }
        return route != null ? route : best == null ? null : routes.get(best);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            Route route = find(exchange.getRequestMethod() + " " + call.path);
            if (route == null) {
                call.send(404, "text/plain", ("no route " + call.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                route.handle(call);
            } catch (ApiError e) {
                call.envelope(e.code, e.getMessage(), null);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of the agent API, the value for the app's API_BASE_URL setting. */
    public String apiBaseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/api/";
    }

    /** The server's own address, the base of the policy, update and statistics settings. */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/";
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765).start();
        System.out.println("stand-in server: " + server.apiBaseUrl());
    }
}

package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's statistics routes, mounted at /stats:
 * GET or POST /stats/config/{key} gives the stats config of an app key (or rpk id);
 * POST /stats/events/{key} takes a JSON array of events and keeps them, each with its "appKey";
 * GET /stats/events gives back every event kept. State is in memory.
 */
public final class StatsRoutes implements HttpHandler {
    private static final String DEFAULT_CONFIG = "{\"active\":true,\"event_filters\":\"\",\"events\":[]}";

    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();

    /** Sets the config served for a key, e.g. {"events":[{"e_name":"SearchAgent","e_realtime":true}]}. */
    public void putConfig(String key, String json) {
        configs.put(key, json);
    }

    public synchronized List<JSONObject> received() {
        return new ArrayList<>(events);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String route = parts.length > 2 ? parts[2] : "";
        String key = parts.length > 3 ? parts[3] : "";
        String method = exchange.getRequestMethod();
        byte[] body = readAll(exchange.getRequestBody());
        if (route.equals("config") && !key.isEmpty()) {
            reply(exchange, 200, configs.getOrDefault(key, DEFAULT_CONFIG));
        } else if (route.equals("events") && method.equals("POST") && !key.isEmpty()) {
            try {
                JSONArray array = new JSONArray(new String(body, StandardCharsets.UTF_8));
                synchronized (this) {
                    for (int i = 0; i < array.length(); i++) {
                        events.add(array.getJSONObject(i).put("appKey", key));
                    }
                }
                reply(exchange, 200, "{\"code\":200,\"msg\":\"ok\"}");
            } catch (JSONException e) {
                reply(exchange, 400, "{\"code\":400,\"msg\":\"bad events\"}");
            }
        } else if (route.equals("events") && method.equals("GET")) {
            reply(exchange, 200, new JSONArray(received()).toString());
        } else {
            reply(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

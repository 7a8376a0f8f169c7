// Stand-in for the policy server: the documents of each category by version, the newest
// version, and the operate records (consent, withdrawal) it receives and keeps in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes under the context it is registered at (the app's policy base URL):
 * GET policy?appId&category&version(0 = newest)&language, GET version, POST record (JSON body),
 * GET records (what was received), GET doc/CATEGORY/VERSION.html.
 */
public final class PolicyRoutes implements HttpHandler {
    /** Category to its document title, by version (the last one is the newest). */
    private static final Map<String, String[]> DOCUMENTS = new LinkedHashMap<>();

    static {
        DOCUMENTS.put("up", new String[]{"User agreement"});
        DOCUMENTS.put("pp", new String[]{"Privacy policy", "Privacy policy"});
        DOCUMENTS.put("picl", new String[]{"Personal information collected"});
        DOCUMENTS.put("pcpi", new String[]{"Personal information shared with third parties"});
    }

    private final Gson gson = new Gson();
    private final List<JsonObject> records = Collections.synchronizedList(new ArrayList<>());

    /** The operate records received so far, oldest first. */
    public List<JsonObject> records() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String base = exchange.getHttpContext().getPath();
        if (!base.endsWith("/")) base += "/";
        String path = exchange.getRequestURI().getPath();
        String route = path.length() >= base.length() ? path.substring(base.length()) : "";
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("GET") && route.equals("policy")) {
                policy(exchange, base, query);
            } else if (method.equals("GET") && route.equals("version")) {
                send(exchange, 200, "application/json", envelope(200, data("", "", String.valueOf(newestVersion()), "")));
            } else if (method.equals("POST") && route.equals("record")) {
                record(exchange, query);
            } else if (method.equals("GET") && route.equals("records")) {
                send(exchange, 200, "application/json", gson.toJson(records()));
            } else if (method.equals("GET") && route.startsWith("doc/") && route.endsWith(".html")) {
                document(exchange, route.substring(4, route.length() - 5));
            } else {
                send(exchange, 404, "application/json", envelope(404, null));
            }
        } finally {
            exchange.close();
        }
    }

    private void policy(HttpExchange exchange, String base, Map<String, String> query) throws IOException {
        String category = query.getOrDefault("category", "");
        String[] versions = DOCUMENTS.get(category);
        int version = parseInt(query.get("version"));
        if (versions == null || version < 0 || version > versions.length || query.get("sign") == null) {
            send(exchange, 200, "application/json", envelope(404, null));
            return;
        }
        if (version == 0) version = versions.length;
        String host = exchange.getRequestHeaders().getFirst("Host");
        String url = "http://" + host + base + "doc/" + category + "/" + version + ".html";
        JsonObject response = new JsonObject();
        response.add("data", data(category, category + "-" + version, String.valueOf(version), url));
        response.addProperty("newest", version == versions.length);
        send(exchange, 200, "application/json", envelope(200, response));
    }

    private void record(HttpExchange exchange, Map<String, String> query) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String appId = query.get("appId");
        String sign = query.get("sign");
        if (appId == null || appId.isEmpty() || sign == null || sign.isEmpty()) {
            send(exchange, 200, "application/json", envelope(401, null));
            return;
        }
        JsonObject record = JsonParser.parseString(body).getAsJsonObject();
        record.addProperty("appId", appId);
        record.addProperty("brand", exchange.getRequestHeaders().getFirst("brand"));
        records.add(record);
        JsonObject response = new JsonObject();
        response.addProperty("code", 200);
        response.addProperty("data", String.valueOf(records.size()));
        response.addProperty("msg", "ok");
        send(exchange, 200, "application/json", response.toString());
    }

    private void document(HttpExchange exchange, String name) throws IOException {
        int slash = name.indexOf('/');
        String[] versions = slash < 0 ? null : DOCUMENTS.get(name.substring(0, slash));
        int version = slash < 0 ? 0 : parseInt(name.substring(slash + 1));
        if (versions == null || version < 1 || version > versions.length) {
            send(exchange, 404, "text/html", "<html><body>Not found</body></html>");
            return;
        }
        String title = versions[version - 1];
        send(exchange, 200, "text/html; charset=utf-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>Version "
                        + version + ".</p></body></html>");
    }

    private static int newestVersion() {
        int newest = 0;
        for (String[] versions : DOCUMENTS.values()) newest = Math.max(newest, versions.length);
        return newest;
    }

    private static JsonObject data(String category, String policyId, String version, String url) {
        JsonObject data = new JsonObject();
        data.addProperty("category", category);
        data.addProperty("policyId", policyId);
        data.addProperty("version", version);
        data.addProperty("url", url);
        return data;
    }

    private static String envelope(int code, JsonObject data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        if (data != null) response.add("data", data);
        response.addProperty("msg", code == 200 ? "ok" : "error");
        return response.toString();
    }

    private static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

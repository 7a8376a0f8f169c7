package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Update routes of the stand-in server, mounted at "/update":
 * GET  /update/check?package_name=&version=  offers the shipped APK when its version is newer
 *      than the installed one: {"code":200,"value":{existsUpdate, version, size, sizeByte,
 *      digest (MD5), verifyMode 0, updateUrl, ...}}
 * GET  /update/apk/&lt;version&gt;  the APK itself
 * POST /update/cdn     the CDN pre-check: never asks to delay
 * POST /update/report  usage events: accepted
 * The APK is update-1.1.0.apk beside this file, built by aapt from update-apk-manifest.xml.
 */
public final class UpdateRoutes implements HttpHandler {
    private final String packageName;
    private final String version;
    private final byte[] apk;

    public UpdateRoutes(String packageName, String version, Path apkFile) throws IOException {
        this.packageName = packageName;
        this.version = version;
        this.apk = Files.readAllBytes(apkFile);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        drain(exchange.getRequestBody());
        if (path.equals("/update/check")) {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String installed = query.getOrDefault("version", "");
            boolean newer = packageName.equals(query.get("package_name")) && compare(version, installed) > 0;
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            String value = newer
                    ? "{\"existsUpdate\":true,\"packageName\":\"" + packageName + "\",\"version\":\"" + version + "\","
                    + "\"description\":\"Bug fixes and improvements.\",\"size\":\"" + humanSize(apk.length) + "\","
                    + "\"sizeByte\":" + apk.length + ",\"digest\":\"" + md5(apk) + "\",\"verifyMode\":0,"
                    + "\"updateUrl\":\"" + base + "/update/apk/" + version + "\",\"updateUrl2\":\"\"}"
                    : "{\"existsUpdate\":false}";
            reply(exchange, 200, "application/json", ("{\"code\":200,\"msg\":\"ok\",\"value\":" + value + "}").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/update/apk/" + version)) {
            reply(exchange, 200, "application/vnd.android.package-archive", apk);
        } else if (path.equals("/update/cdn")) {
            reply(exchange, 200, "application/json", "{\"code\":200,\"value\":{\"delay\":false}}".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/update/report")) {
            reply(exchange, 200, "application/json", "{\"code\":200}".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Compares dotted version names part by part; a part that is no number counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String humanSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format("%.1f KB", bytes / 1024.0);
        }
        return String.format("%.1f MB", bytes / 1048576.0);
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void drain(InputStream in) throws IOException {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        in.transferTo(sink);
        in.close();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

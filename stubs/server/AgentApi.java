package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import server.StandInServer.ApiError;
import server.StandInServer.Call;

/**
 * The agent API of the stand-in server, from agents.json, nav.json and inspiration.json: main
 * data and navigation, category pages, inspiration, search, and per-user added and pinned agents
 * (the user is the token's part before its last ':'), plus generated images under /images/.
 * Error codes: 198301 no token, 198302 expired token, 198304 agent removed.
 */
public final class AgentApi {
    public static final int NOT_LOGGED_IN = 198301;
    public static final int TOKEN_EXPIRED = 198302;
    public static final int AGENT_REMOVED = 198304;

    private static final class Install {
        final long installId;
        boolean top;

        Install(long installId) {
            this.installId = installId;
        }
    }

    private final List<JsonObject> agents = new ArrayList<>();
    private final JsonArray nav;
    private final List<JsonObject> museItems = new ArrayList<>();
    private final List<JsonObject> museGroups = new ArrayList<>();
    private final Map<String, Map<Long, Install>> installs = new ConcurrentHashMap<>();
    private final Set<String> expiredTokens = ConcurrentHashMap.newKeySet();
    private final AtomicLong installSeq = new AtomicLong();

    AgentApi(StandInServer server) throws IOException {
        read(server.dataDir, "agents.json").getAsJsonArray().forEach(e -> agents.add(e.getAsJsonObject()));
        nav = read(server.dataDir, "nav.json").getAsJsonArray();
        JsonObject muse = read(server.dataDir, "inspiration.json").getAsJsonObject();
        muse.getAsJsonArray("items").forEach(e -> museItems.add(e.getAsJsonObject()));
        muse.getAsJsonArray("recommend").forEach(e -> museGroups.add(e.getAsJsonObject()));

        server.route("GET", "/api/main/index", this::mainIndex);
        server.route("GET", "/api/discover/category", this::category);
        server.route("GET", "/api/search", this::search);
        server.route("GET", "/api/muse/recommend", this::museRecommend);
        server.route("GET", "/api/muse/image", this::museImages);
        server.route("GET", "/api/muse/text", this::museTexts);
        server.route("POST", "/api/oauth/install/add", this::add);
        server.route("GET", "/api/oauth/install/list", this::addedList);
        server.route("GET", "/api/oauth/install/ids", this::addedIds);
        server.route("POST", "/api/oauth/install/remove", this::remove);
        server.route("POST", "/api/oauth/install/top", this::top);
        server.route("GET", "/api/agent/mine", this::mine);
        server.route("GET", "/images/", this::image);
    }

    private static JsonElement read(File dir, String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dir, name).toPath())) {
            return JsonParser.parseReader(reader);
        }
    }

    /** Makes a token stale: requests with it get 198302 until the app fetches a new one. */
    public void expireToken(String token) {
        expiredTokens.add(token);
    }

    private String user(Call call) {
        String token = call.header("token");
        if (token == null || token.isEmpty()) {
            throw new ApiError(NOT_LOGGED_IN, "not logged in");
        }
        if (expiredTokens.contains(token)) {
            throw new ApiError(TOKEN_EXPIRED, "token expired");
        }
        int colon = token.lastIndexOf(':');
        return colon < 0 ? token : token.substring(0, colon);
    }

    private static boolean removed(JsonObject agent) {
        return agent.has("removed") && agent.get("removed").getAsBoolean();
    }

    private JsonObject agent(long id) {
        return agents.stream().filter(a -> a.get("id").getAsLong() == id).findFirst().orElse(null);
    }

    private List<JsonObject> listed() {
        return agents.stream().filter(a -> !removed(a))
                .sorted(Comparator.comparingLong((JsonObject a) -> a.get("heatLevel").getAsLong()).reversed())
                .collect(Collectors.toList());
    }

    /** An agent as the app reads it, with its icon as an absolute URL. */
    private static JsonObject show(Call call, JsonObject agent) {
        JsonObject copy = agent.deepCopy();
        copy.addProperty("botIconUrl", call.origin() + "/" + agent.get("botIconUrl").getAsString());
        return copy;
    }

    /** records/more of one page, start and num taken from the request. */
    private static JsonObject page(Call call, List<JsonObject> all) {
        int start = Integer.parseInt(call.param("start", "0"));
        int num = Integer.parseInt(call.param("num", "20"));
        JsonArray records = new JsonArray();
        all.stream().skip(start).limit(num).forEach(records::add);
        JsonObject value = new JsonObject();
        value.add("records", records);
        value.addProperty("more", start + num < all.size());
        return value;
    }

    private void mainIndex(Call call) throws IOException {
        JsonObject value = page(call, listed().stream().map(a -> show(call, a)).collect(Collectors.toList()));
        value.add("nav", nav);
        call.envelope(200, "ok", value);
    }

    private void category(Call call) throws IOException {
        String id = call.param("id", "all");
        call.envelope(200, "ok", page(call, listed().stream()
                .filter(a -> id.equals("all") || id.equals(a.get("category").getAsString()))
                .map(a -> show(call, a)).collect(Collectors.toList())));
    }

    private void search(Call call) throws IOException {
        String keyword = call.param("keyword", "").trim().toLowerCase(Locale.ROOT);
        JsonArray records = new JsonArray();
        listed().stream().filter(a -> !keyword.isEmpty()
                        && (a.get("botName").getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                        || a.get("description").getAsString().toLowerCase(Locale.ROOT).contains(keyword)))
                .forEach(a -> records.add(show(call, a)));
        JsonObject value = new JsonObject();
        value.add("records", records);
        call.envelope(200, "ok", value);
    }

    /** An inspiration item with its agent's name and icon. */
    private JsonObject museItem(Call call, JsonObject item) {
        JsonObject copy = item.deepCopy();
        JsonObject agent = agent(item.get("agentId").getAsLong());
        copy.addProperty("agentName", agent.get("botName").getAsString());
        copy.addProperty("shareUser", agent.get("shareUser").getAsString());
        copy.addProperty("agentIconUrl", call.origin() + "/" + agent.get("botIconUrl").getAsString());
        if (item.has("img")) {
            copy.addProperty("img", call.origin() + "/" + item.get("img").getAsString());
        }
        return copy;
    }

    private void museRecommend(Call call) throws IOException {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : museGroups) {
            JsonObject shown = group.deepCopy();
            JsonArray data = new JsonArray();
            group.getAsJsonArray("data").forEach(id -> museItems.stream()
                    .filter(i -> i.get("id").getAsLong() == id.getAsLong())
                    .forEach(i -> data.add(museItem(call, i))));
            shown.add("data", data);
            groups.add(shown);
        }
        JsonObject value = page(call, groups);
        value.add("categoryNav", nav.get(1).getAsJsonObject().get("subNav"));
        call.envelope(200, "ok", value);
    }

    private List<JsonObject> museOf(Call call, int type) {
        String id = call.param("id", "");
        return museItems.stream()
                .filter(i -> i.get("type").getAsInt() == type && id.equals(i.get("category").getAsString()))
                .map(i -> museItem(call, i)).collect(Collectors.toList());
    }

    private void museImages(Call call) throws IOException {
        call.envelope(200, "ok", page(call, museOf(call, 1)));
    }

    private void museTexts(Call call) throws IOException {
        call.envelope(200, "ok", page(call, museOf(call, 0)));
    }

    private Map<Long, Install> installsOf(String user) {
        return installs.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    private void add(Call call) throws IOException {
        String user = user(call);
        long id = Long.parseLong(call.param("id", "0"));
        JsonObject agent = agent(id);
        if (agent == null || removed(agent)) {
            throw new ApiError(AGENT_REMOVED, "agent removed");
        }
        synchronized (this) {
            installsOf(user).computeIfAbsent(id, i -> new Install(installSeq.incrementAndGet()));
        }
        call.envelope(200, "ok", "ok");
    }

    /** Pinned agents on the first page, then the others newest first, after the installId start. */
    private void addedList(Call call) throws IOException {
        String user = user(call);
        long start = Long.parseLong(call.param("start", "0"));
        int num = Integer.parseInt(call.param("num", "20"));
        JsonArray tops = new JsonArray();
        List<JsonObject> others = new ArrayList<>();
        synchronized (this) {
            installsOf(user).entrySet().stream()
                    .sorted(Comparator.comparingLong((Map.Entry<Long, Install> e) -> e.getValue().installId).reversed())
                    .forEach(e -> {
                        JsonObject shown = show(call, agent(e.getKey()));
                        shown.addProperty("installId", e.getValue().installId);
                        shown.addProperty("notReadCount", 0);
                        if (e.getValue().top) {
                            if (start == 0) {
                                tops.add(shown);
                            }
                        } else if (start == 0 || e.getValue().installId < start) {
                            others.add(shown);
                        }
                    });
        }
        JsonArray page = new JsonArray();
        others.stream().limit(num).forEach(page::add);
        JsonObject value = new JsonObject();
        value.add("tops", tops);
        value.add("agents", page);
        value.addProperty("more", others.size() > num);
        call.envelope(200, "ok", value);
    }

    private void addedIds(Call call) throws IOException {
        String user = user(call);
        JsonObject value = new JsonObject();
        JsonArray ids = new JsonArray();
        synchronized (this) {
            installsOf(user).keySet().forEach(ids::add);
        }
        value.add("ids", ids);
        call.envelope(200, "ok", value);
    }

    private void remove(Call call) throws IOException {
        String user = user(call);
        synchronized (this) {
            call.params("ids").forEach(id -> installsOf(user).remove(Long.parseLong(id)));
        }
        call.envelope(200, "ok", "ok");
    }

    private void top(Call call) throws IOException {
        String user = user(call);
        boolean top = "1".equals(call.param("top", "0"));
        synchronized (this) {
            call.params("ids").forEach(id -> {
                Install install = installsOf(user).get(Long.parseLong(id));
                if (install != null) {
                    install.top = top;
                }
            });
        }
        call.envelope(200, "ok", "ok");
    }

    /** The agents the user built (their "creator"). */
    private void mine(Call call) throws IOException {
        String user = user(call);
        List<JsonObject> own = agents.stream()
                .filter(a -> a.has("creator") && user.equals(a.get("creator").getAsString()))
                .map(a -> show(call, a)).collect(Collectors.toList());
        JsonObject value = page(call, own);
        value.add("agents", value.remove("records"));
        call.envelope(200, "ok", value);
    }

    /** A plain square in a colour taken from the file name. */
    private void image(Call call) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((call.path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        call.send(200, "image/png", png.toByteArray());
    }
}

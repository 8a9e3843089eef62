// Stand-in for every remote service the app calls (none is reachable here): one NanoHTTPD server
// that the app reaches through the JVM proxy setting (http.proxyHost / http.proxyPort, set by
// start()), so the URLs in the code stay as written. It answers by Host header (or the absolute
// URI a proxy receives) and path, from the JSON data files in stubs/resources/stubserver/:
//   api.obmetra.example  the app's server (APP_SERVER_URL): POST /api/... with a JSON body, answer
//                        {"code":0,"msg":"ok","data":...} (code 401: session token refused);
//                        GET /ad/config (the ad SDK's public config)
//   api.map.baidu.com    /place_abroad/v1/suggestion, /place/v2/search
//   sv.map.baidu.com     /?qt=qsdata&x=&y= nearest street panorama (Baidu Mercator metres)
//   webapi.amap.com      /subway/data/citylist.json      web.chelaile.net.cn  /cdatasource/citylist
// Accounts, sessions and orders live in memory. Billing answers unpaid: an order stays PENDING
// until a test calls markOrder(orderNo, "PAID" / "CLOSED" / "REFUNDED").
package com.obmetra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;
import fi.iki.elonen.NanoHTTPD.ResponseException;

import static fi.iki.elonen.NanoHTTPD.newFixedLengthResponse;

/**
 * Sends every request through one synchronized serve method. That method reads the target host
 * from the Host header or from an absolute proxy URI, drops any port, and passes the path, the
 * first value of each query parameter and, for the app's host, the parsed JSON body to the handler
 * for that service. The static start and stop and the test hooks act on a single running instance,
 * and the hooks lock that same instance, so they wait while a request is being served. App-server
 * paths are matched in two passes: first those answered without a session, then, once the token is
 * found in sessions, those that need one. Any runtime, I/O or body-parsing exception thrown while
 * handling comes back as 400 with the exception text, and an unmatched host or path gives 404.
 */
public class ReplacementServer {
    private static final String APP_HOST = "api.obmetra.example";
    private static final int DEFAULT_PAGE_SIZE = 6;
    private static final int TOKEN_INVALID = 401;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static ReplacementServer running;

    private final JsonObject app = load("app.json").getAsJsonObject();
    private JsonArray scenicSpots = load("scenicspots.json").getAsJsonArray();
    private final JsonObject streets = load("streets.json").getAsJsonObject();
    private final JsonArray places = load("places.json").getAsJsonArray();
    private final JsonObject cities = load("cities.json").getAsJsonObject();

    private final Map<String, String> passwords = new HashMap<>();   // user name -> password
    private final Map<String, String> sessions = new HashMap<>();    // token -> user name
    private final Set<String> devices = new HashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    private static class Order {
        String owner;
        JsonObject product;
        String status = "PENDING";
        long paidAt;
    }

    private final NanoHTTPD http = new NanoHTTPD("127.0.0.1", 0) {
        @Override
        public Response serve(IHTTPSession session) {
            return ReplacementServer.this.serve(session);
        }
    };

    /** Starts a fresh server (empty accounts and orders) on a free port and points the JVM proxy at it. */
    public static synchronized void start() {
        stop();
        try {
            running = new ReplacementServer();
            running.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.http.getListeningPort()));
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop();
            running = null;
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Test hook: settles an order as PAID, CLOSED or REFUNDED. */
    public static void markOrder(String orderNo, String status) {
        if (!Arrays.asList("PAID", "CLOSED", "REFUNDED").contains(status)) {
            throw new IllegalArgumentException("unknown status " + status);
        }
        synchronized (running) {
            Order order = running.orders.get(orderNo);
            if (order == null) {
                throw new IllegalArgumentException("no order " + orderNo);
            }
            order.status = status;
            order.paidAt = "PAID".equals(status) ? System.currentTimeMillis() : 0;
        }
    }

    /** Test hook: replaces the running server's scenic spots (a JSON array like scenicspots.json). */
    public static void replaceScenicSpots(String json) {
        synchronized (running) {
            running.scenicSpots = JsonParser.parseString(json).getAsJsonArray();
        }
    }

    /** Test hook: the number of the newest order, or null. */
    public static String lastOrderNo() {
        synchronized (running) {
            String last = null;
            for (String orderNo : running.orders.keySet()) {
                last = orderNo;
            }
            return last;
        }
    }

    private synchronized Response serve(IHTTPSession session) {
        String path = session.getUri();
        String host = session.getHeaders().getOrDefault("host", "");
        if (path.startsWith("http://")) {
            String rest = path.substring("http://".length());
            int slash = rest.indexOf('/');
            host = slash < 0 ? rest : rest.substring(0, slash);
            path = slash < 0 ? "/" : rest.substring(slash);
        }
        host = host.replaceFirst(":\\d+$", "");
        Map<String, String> query = new HashMap<>();
        session.getParameters().forEach((key, values) -> query.put(key, values.isEmpty() ? "" : values.get(0)));
        try {
            switch (host) {
                case APP_HOST:
                    return path.equals("/ad/config") ? json(Status.OK, app.get("adConfig")) : appServer(path, body(session));
                case "api.map.baidu.com":
                    // Baidu's place API refuses a request that lacks a valid ak key, but this stub
                    // reads no key at all and answers any request on its two paths from the local
                    // place data.
                    return baiduPlace(path, query);
                case "sv.map.baidu.com":
                    if ("qsdata".equals(query.get("qt"))) return nearestPanorama(query);
                    break;
                case "webapi.amap.com":
                    if (path.equals("/subway/data/citylist.json")) return json(Status.OK, cities.get("amap"));
                    break;
                case "web.chelaile.net.cn":
                    if (path.equals("/cdatasource/citylist")) return json(Status.OK, cities.get("chelaile"));
                    break;
            }
        } catch (RuntimeException | IOException | ResponseException e) {
            return newFixedLengthResponse(Status.BAD_REQUEST, "text/plain", e.toString());
        }
        return newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "not found: " + host + path);
    }

    // ---- the app's server ----

    private Response appServer(String path, JsonObject in) {
        String name = str(in, "userName");
        String password = str(in, "password");
        switch (path) {
            case "/api/device/register":
                JsonObject device = new JsonObject();
                device.addProperty("newDevice", devices.add(str(in, "deviceId")));
                return ok(device);
            case "/api/config/list":
                return ok(app.get("configs"));
            case "/api/user/login":
                if (!passwords.containsKey(name)) return fail(1, "账号不存在");
                if (!passwords.get(name).equals(password)) return fail(1, "密码错误");
                return ok(login(name));
            case "/api/user/register":
            case "/api/user/registerLogin":
                if (name.isEmpty() || password.isEmpty()) return fail(1, "用户名和密码不能为空");
                if (passwords.containsKey(name) && path.equals("/api/user/register")) return fail(1, "该用户名已被注册");
                if (passwords.containsKey(name) && !passwords.get(name).equals(password)) return fail(1, "密码错误");
                passwords.put(name, password);
                return ok(login(name));
            case "/api/product/list":
                return ok(app.get("products"));
            case "/api/order/status":
                Order order = orders.get(str(in, "orderNo"));
                return order == null ? fail(1, "订单不存在") : ok(orderVO(order));
            case "/api/scenicspot/search":
                return ok(scenicSpotPage(in));
            case "/api/panorama/list":
                return ok(regionPage(streets.getAsJsonArray("panoramas"), in));
            case "/api/streetview/list":
                return ok(regionPage(streets.getAsJsonArray("streetviews"), in));
        }
        String user = sessions.get(str(in, "token"));
        if (user == null) return fail(TOKEN_INVALID, "登录失效，请重新登录");
        switch (path) {
            case "/api/user/delete":
                if (!passwords.get(user).equals(password)) return fail(1, "密码错误");
                passwords.remove(user);
                sessions.values().removeIf(user::equals);
                // a deleted account's paid orders can still be claimed by order number
                orders.values().forEach(o -> o.owner = user.equals(o.owner) ? null : o.owner);
                return ok(null);
            case "/api/user/features":
                return ok(features(user));
            case "/api/user/mergeFeature":
                Order paid = orders.get(str(in, "orderNo"));
                if (paid == null) return fail(1, "订单不存在");
                if (!"PAID".equals(paid.status)) return fail(1, "订单未支付");
                paid.owner = user;
                return ok(features(user));
            case "/api/order/create":
                JsonObject product = find(app.getAsJsonArray("products"), p -> p.get("id").getAsLong() == in.get("productId").getAsLong());
                if (product == null) return fail(1, "商品不存在");
                Order created = new Order();
                created.owner = user;
                created.product = product;
                orders.put(String.format("%d%03d", System.currentTimeMillis(), orders.size() % 1000), created);
                return ok(orderVO(created));
        }
        return newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "not found: " + path);
    }

    private JsonObject login(String user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        login.add("configs", app.get("configs"));
        login.add("userFeatures", features(user));
        return login;
    }

    /** The features of the user's PAID orders; a time-limited one runs from the payment. */
    private JsonArray features(String user) {
        JsonArray features = new JsonArray();
        for (Order order : orders.values()) {
            if (!user.equals(order.owner) || !"PAID".equals(order.status)) continue;
            for (JsonElement element : order.product.getAsJsonArray("productFeatures")) {
                JsonObject productFeature = element.getAsJsonObject();
                JsonObject feature = new JsonObject();
                feature.addProperty("feature", str(productFeature, "feature"));
                if (productFeature.has("limitExpireTime") && productFeature.get("limitExpireTime").getAsBoolean()) {
                    int days = productFeature.get("expireLength").getAsInt()
                            * (str(productFeature, "expireUnit").equals("YEAR") ? 365 : str(productFeature, "expireUnit").equals("MONTH") ? 30 : 1);
                    feature.addProperty("expireTime", order.paidAt + days * DAY_MS);
                }
                features.add(feature);
            }
        }
        return features;
    }

    private JsonObject orderVO(Order order) {
        JsonObject vo = new JsonObject();
        vo.addProperty("payStatus", order.status);
        return vo;
    }

    /**
     * Keyword (in the title), source and oversea filters; non-VIP first; page is 0-based. The app
     * sends no other narrowing (regionId / tagId 0, onlyVip false), so those are not read.
     */
    private JsonObject scenicSpotPage(JsonObject in) {
        String keyword = str(in, "keyword").toLowerCase();
        String source = str(in, "source");
        String oversea = str(in, "oversea");
        List<JsonObject> hits = filter(scenicSpots, s -> (source.isEmpty() || source.equals(str(s, "source")))
                && (oversea.isEmpty() || oversea.equals(str(s, "oversea")))
                && str(s, "title").toLowerCase().contains(keyword));
        hits.sort(Comparator.comparing(s -> s.get("vip").getAsBoolean()));
        int size = num(in, "size") > 0 ? num(in, "size") : DEFAULT_PAGE_SIZE;
        return page(hits, num(in, "page") * size, size);
    }

    /** Region filter (empty = all), noFloor leaves out indoor ones; offset / limit paging. */
    private JsonObject regionPage(JsonArray items, JsonObject in) {
        String regionId = str(in, "regionId");
        boolean noFloor = in.has("noFloor") && in.get("noFloor").getAsBoolean();
        List<JsonObject> hits = filter(items, p -> (regionId.isEmpty() || regionId.equals(str(p, "regionId")))
                && !(noFloor && p.get("floor").getAsBoolean()));
        return page(hits, num(in, "offset"), num(in, "limit"));
    }

    private JsonObject page(List<JsonObject> items, int offset, int size) {
        JsonArray content = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(items.size(), offset + size); i++) {
            content.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        return page;
    }

    // ---- Baidu place APIs and street panoramas ----

    /**
     * Places abroad (suggestion) or at home (search) whose name or address holds the query; the
     * app asks only 全球 / 全国, so the region is not read.
     */
    private Response baiduPlace(String path, Map<String, String> q) {
        boolean abroad = path.equals("/place_abroad/v1/suggestion");
        if (!abroad && !path.equals("/place/v2/search")) {
            return newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "not found: " + path);
        }
        String query = q.getOrDefault("query", "").trim();
        List<JsonObject> hits = filter(places, p -> str(p, "abroad").equals("true") == abroad
                && (str(p, "name").contains(query) || str(p, "address").contains(query)));
        int size = q.containsKey("page_size") ? Integer.parseInt(q.get("page_size")) : 10;
        int offset = (q.containsKey("page_num") ? Integer.parseInt(q.get("page_num")) : 0) * size;
        JsonArray result = new JsonArray();
        for (int i = offset; i < Math.min(hits.size(), offset + size); i++) {
            JsonObject item = hits.get(i).deepCopy();
            item.remove("abroad");
            JsonObject location = new JsonObject();
            location.add("lat", item.remove("lat"));
            location.add("lng", item.remove("lng"));
            item.add("location", location);
            result.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        out.add(abroad ? "result" : "results", result);
        return json(Status.OK, out);
    }

    /** The panorama nearest to (x, y) within the data's radius; none near answers 404. */
    private Response nearestPanorama(Map<String, String> q) {
        double x = Double.parseDouble(q.get("x"));
        double y = Double.parseDouble(q.get("y"));
        JsonObject nearest = null;
        double best = streets.get("radius").getAsDouble();
        for (JsonElement element : streets.getAsJsonArray("qsdata")) {
            JsonObject p = element.getAsJsonObject();
            double distance = Math.hypot(p.get("X").getAsDouble() - x, p.get("Y").getAsDouble() - y);
            if (distance <= best) {
                best = distance;
                nearest = p;
            }
        }
        JsonObject out = new JsonObject();
        JsonArray content = new JsonArray();
        out.add("content", content);
        if (nearest == null) {
            return json(Status.NOT_FOUND, out);
        }
        content.add(nearest);
        return json(Status.OK, out);
    }

    // ---- helpers ----

    private static JsonElement load(String name) {
        try (InputStreamReader reader = new InputStreamReader(
                ReplacementServer.class.getResourceAsStream("/stubserver/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject body(IHTTPSession session) throws IOException, ResponseException {
        Map<String, String> files = new HashMap<>();
        session.parseBody(files);
        String body = files.get("postData");
        return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static List<JsonObject> filter(JsonArray items, Predicate<JsonObject> test) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement element : items) {
            if (test.test(element.getAsJsonObject())) hits.add(element.getAsJsonObject());
        }
        return hits;
    }

    private static JsonObject find(JsonArray items, Predicate<JsonObject> test) {
        List<JsonObject> hits = filter(items, test);
        return hits.isEmpty() ? null : hits.get(0);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private Response ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "ok");
        out.add("data", data);
        return json(Status.OK, out);
    }

    private Response fail(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return json(Status.OK, out);
    }

    private Response json(Status status, JsonElement body) {
        return newFixedLengthResponse(status, "application/json; charset=utf-8", body.toString());
    }
}

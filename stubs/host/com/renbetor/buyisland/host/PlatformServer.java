/*
 * Stand-in for the game's platform server (sign-in / billing / config server).
 * This is NOT the real platform server: it is a small local HTTP server with in-memory
 * state, used by tests and by the console runner. Its settings come from platform-data.json
 * (a class-path resource next to this class). Nothing ever gets paid by itself: only
 * markOrderPaid(...) moves an order to the paid state.
 */
package com.renbetor.buyisland.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformServer {

    private static final Set<String> API_PATHS = Set.of("/api/v1/app/init", "/api/v1/account/device_login",
            "/api/v1/platform/login", "/api/v1/pay/order/create", "/api/v1/pay/order/query",
            "/api/v1/pay/order/batch_query", "/api/v1/pay/verify", "/api/v1/pay/midas/consume",
            "/api/v1/ad/config_list", "/api/v1/ad/config", "/api/v1/log", "/api/v1/game",
            "/api/v1/config/online_params", "/api/v1/config/func_switch", "/api/v1/abtest/group");

    /** An API error: sent as HTTP 200 with {"code": code, "msg": msg}. */
    @SuppressWarnings("serial")
    private static final class ApiError extends Exception {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    private static final class User { String userId, openId, pfOpenId, account; int loginTimes; long lastLoginTime; }

    private static final class Order { String orderNo; int state; Map<String, String> fields; User user; }

    private final HttpServer http;
    private final ExecutorService pool;
    private final JSONObject data;

    // All mutable state below is guarded by "this".
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, User> usersByKey = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int nextUserId = 10001;
    private int orderCounter = 0;

    private PlatformServer(HttpServer http, ExecutorService pool, JSONObject data) {
        this.http = http;
        this.pool = pool;
        this.data = data;
    }

    public static PlatformServer start() throws IOException {
        JSONObject data = loadData();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        PlatformServer server = new PlatformServer(http, pool, data);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public JSONObject data() { return data; }

    public synchronized void markOrderPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null) throw new IllegalArgumentException("unknown order: " + orderNo);
        order.state = 2;
    }

    public synchronized int orderState(String orderNo) {
        Order order = orders.get(orderNo);
        return order == null ? 0 : order.state;
    }

    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> r : received.getOrDefault(path, List.of())) copy.add(new LinkedHashMap<>(r));
        return copy;
    }

    /** Lowercase hex MD5 of "k1=v1&k2=v2..." (keys sorted, "sign" left out) followed by appKey. */
    public static String sign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(appKey);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return HexFormat.of().formatHex(md5.digest(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static JSONObject loadData() throws IOException {
        try (InputStream in = PlatformServer.class.getResourceAsStream("platform-data.json")) {
            if (in == null) throw new IOException("platform-data.json not found next to PlatformServer");
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("platform-data.json is not valid JSON", e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (ex.getRequestMethod().equalsIgnoreCase("POST")) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                Map<String, String> record = new LinkedHashMap<>(params);
                if (auth != null) record.put("Authorization", auth);
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(record);
            }

            if (path.startsWith("/download/")) {
                download(ex, path.substring("/download/".length()));
            } else if (path.equals("/agreement/user") || path.equals("/agreement/privacy")) {
                String title = path.endsWith("user") ? "User agreement" : "Privacy policy";
                send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + title
                        + "</h1><p>Test page served by the stand-in platform server.</p></body></html>");
            } else if (API_PATHS.contains(path)) {
                JSONObject reply = new JSONObject();
                try {
                    if (!sign(params, data.optString("app_key")).equals(params.get("sign"))) {
                        throw new ApiError(1011, "sign error");
                    }
                    synchronized (this) {
                        reply.put("code", 0).put("msg", "ok").put("data", route(path, params, auth));
                    }
                } catch (ApiError e) {
                    reply.put("code", e.code).put("msg", e.getMessage());
                } catch (Exception e) {
                    reply.put("code", 1500).put("msg", "server error: " + e);
                }
                send(ex, 200, "application/json; charset=utf-8", reply.toString());
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found: " + path);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private void download(HttpExchange ex, String name) throws IOException {
        JSONObject downloads = data.optJSONObject("downloads");
        if (downloads == null || !downloads.has(name)) {
            send(ex, 404, "text/plain; charset=utf-8", "no such file: " + name);
            return;
        }
        int size = downloads.optInt(name);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, size > 0 ? size : -1);
        OutputStream out = ex.getResponseBody();
        byte[] chunk = new byte[8192];
        for (int done = 0; done < size; ) {
            int n = Math.min(chunk.length, size - done);
            for (int i = 0; i < n; i++) chunk[i] = (byte) (done + i);
            out.write(chunk, 0, n);
            done += n;
        }
    }

    // ---------------------------------------------------------------- API (called holding "this")

    /** Returns the reply's data object for one of API_PATHS. */
    private JSONObject route(String path, Map<String, String> p, String auth) throws Exception {
        switch (path) {
            case "/api/v1/app/init": {
                JSONObject init = new JSONObject(data.optJSONObject("init").toString());
                absolutize(init);
                String deviceId = p.getOrDefault("device_id", "");
                return init.put("device_id", deviceId.isEmpty() ? newId() : deviceId);
            }
            case "/api/v1/account/device_login": {
                String deviceId = required(p, "device_id");
                return login(userFor("dev:" + deviceId));
            }
            case "/api/v1/platform/login": {
                String pfUid = required(p, "pf_uid");
                required(p, "pf_session");
                return login(userFor("pf:" + pfUid)).put("platform", new JSONObject().put("pf_uid", pfUid));
            }
            case "/api/v1/pay/order/create":
                return createOrder(p, authorized(auth));
            case "/api/v1/pay/order/query":
                return orderReply(p.getOrDefault("order_no", ""));
            case "/api/v1/pay/order/batch_query": {
                JSONArray list;
                try {
                    list = new JSONArray(p.getOrDefault("order_list", ""));
                } catch (JSONException e) {
                    throw new ApiError(1003, "invalid order_list");
                }
                JSONArray states = new JSONArray();
                for (int i = 0; i < list.length(); i++) {
                    String orderNo = list.optString(i);
                    states.put(new JSONObject().put(orderNo, orderState(orderNo)));
                }
                return new JSONObject().put("states", states);
            }
            case "/api/v1/pay/verify":
                authorized(auth);
                return orderReply(p.getOrDefault("order_no", ""));
            case "/api/v1/pay/midas/consume":
                authorized(auth);
                return new JSONObject(); // billing answers "unpaid": nothing changes here
            case "/api/v1/ad/config_list":
                return new JSONObject().put("ad_config", data.opt("ad_config")).put("default_config", data.opt("default_config"));
            case "/api/v1/ad/config":
                return adConfig(p.getOrDefault("ad_pos", ""), p.getOrDefault("ad_type", ""));
            case "/api/v1/log":
            case "/api/v1/game":
                return new JSONObject();
            case "/api/v1/config/online_params": {
                JSONObject online = data.optJSONObject("online_params");
                return online == null ? new JSONObject() : online;
            }
            case "/api/v1/config/func_switch": {
                String key = required(p, "key");
                JSONObject switches = data.optJSONObject("func_switch");
                return new JSONObject().put("key", key).put("state", switches == null ? 0 : switches.optInt(key, 0));
            }
            case "/api/v1/abtest/group": {
                String planId = p.getOrDefault("plan_id", "");
                JSONObject abtest = data.optJSONObject("abtest");
                return new JSONObject().put("plan_id", planId)
                        .put("group", abtest == null ? "default" : abtest.optString(planId, "default"));
            }
            default:
                throw new IllegalStateException("no route for " + path);
        }
    }

    private static String required(Map<String, String> p, String name) throws ApiError {
        String value = p.get(name);
        if (value == null || value.isEmpty()) throw new ApiError(1001, name + " required");
        return value;
    }

    private User authorized(String auth) throws ApiError {
        User user = null;
        if (auth != null && auth.startsWith("Bearer ")) user = usersByToken.get(auth.substring(7).trim());
        if (user == null) throw new ApiError(1012, "unauthorized");
        return user;
    }

    private User userFor(String key) {
        return usersByKey.computeIfAbsent(key, k -> {
            User u = new User();
            u.userId = String.valueOf(nextUserId++);
            u.openId = newId();
            u.pfOpenId = newId();
            u.account = "guest_" + u.userId;
            return u;
        });
    }

    private JSONObject login(User u) throws JSONException {
        String token = newId() + newId();
        usersByToken.put(token, u);
        u.loginTimes++;
        u.lastLoginTime = System.currentTimeMillis() / 1000;
        JSONObject user = new JSONObject()
                .put("user_id", u.userId).put("open_id", u.openId).put("pf_openid", u.pfOpenId)
                .put("account", u.account).put("mobile", "")
                .put("last_login_time", u.lastLoginTime).put("login_times", u.loginTimes)
                .put("ping", new JSONObject().put("interval", data.optInt("ping_interval")))
                .put("fcm", new JSONObject().put("interval", data.optInt("fcm_interval")));
        return new JSONObject().put("token", token).put("access_token", token).put("user", user);
    }

    private JSONObject createOrder(Map<String, String> p, User user) throws Exception {
        String money = p.getOrDefault("cp_order_money", "");
        double amount;
        try {
            amount = Double.parseDouble(money.trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (p.getOrDefault("cp_order_no", "").isEmpty() || p.getOrDefault("product_id", "").isEmpty()
                || !(amount > 0) || Double.isInfinite(amount)) {
            throw new ApiError(1003, "invalid order");
        }
        Order order = new Order();
        order.orderNo = "O" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", ++orderCounter);
        order.state = 1;
        order.fields = new LinkedHashMap<>(p);
        order.fields.remove("sign");
        order.user = user;
        orders.put(order.orderNo, order);
        return new JSONObject().put("order_no", order.orderNo).put("pay_money", money);
    }

    private JSONObject orderReply(String orderNo) throws JSONException {
        return new JSONObject().put("order_no", orderNo).put("state", orderState(orderNo));
    }

    private JSONObject adConfig(String adPos, String adType) throws Exception {
        JSONArray ads = data.optJSONArray("ad_config");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject e = ads.optJSONObject(i);
            if (e != null && adPos.equals(e.optString("ad_pos")) && adType.equals(e.optString("ad_type"))) {
                return e.optJSONObject("config");
            }
        }
        JSONArray defaults = data.optJSONArray("default_config");
        for (int i = 0; defaults != null && i < defaults.length(); i++) {
            JSONObject e = defaults.optJSONObject(i);
            if (e != null && adType.equals(e.optString("ad_type"))) return e.optJSONObject("config");
        }
        throw new ApiError(1404, "no ad config");
    }

    /** Turns string values that are server paths ("/agreement/user") into full URLs on this server. */
    private void absolutize(Object node) throws JSONException {
        if (node instanceof JSONObject o) {
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) keys.add(it.next());
            for (String k : keys) {
                Object v = o.get(k);
                if (v instanceof String s && s.startsWith("/")) o.put(k, url() + s);
                else absolutize(v);
            }
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

/* Stand-in for the app's own backend server and for the text-check service, neither of which can be had
 * here: one small HTTP server on this machine that answers every CommonModel call from the request and from
 * its own state (users, balances, bank cards, withdrawals, red envelopes, rooms, car teams, the app's
 * version), which starts from data.json beside it. The app keeps its fixed server addresses: runs and tests
 * reach this server through the JVM's http.proxyHost / http.proxyPort (useAsProxy). */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.rong.imlib.RongIMClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LocalServer {
    private final HttpServer server;
    private final JsonObject state;

    private LocalServer() throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream("data.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement user : state.getAsJsonArray("users")) {
            issueChatToken(user.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static LocalServer start() throws IOException {
        return new LocalServer();
    }

    /** Points the JVM's HTTP proxy at this server, so that the app's fixed addresses reach it. */
    public LocalServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** The server's state, as the calls have left it. */
    public JsonObject state() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") || path.startsWith("/download/")) {
                byte[] file = readAll(LocalServer.class.getResourceAsStream("files" + path.substring(path.lastIndexOf('/'))));
                send(exchange, 200, file);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject json = null;
            if (type != null && type.startsWith("application/json")) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject user = find("users", "token", exchange.getRequestHeaders().getFirst("token"));
            JsonObject answer;
            synchronized (state) {
                answer = route(path, params, json, user);
            }
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, Map<String, String> p, JsonObject json, JsonObject user) {
        if (user == null && !path.startsWith("/open/")) {
            return fail(401, "请先登录");
        }
        switch (path) {
            case "/api/room/enter": {
                JsonObject room = find("rooms", "uid", p.get("uid"));
                return room == null ? fail(0, "房间不存在") : ok(room);
            }
            case "/api/bank/list":
                return ok(filter("banks", "userId", user.get("userId").getAsString()));
            case "/api/withdraw/contract_url":
                return ok(state.get("contract"));
            case "/api/withdraw/sign":
                if (p.getOrDefault("name", "").isEmpty() || p.getOrDefault("idcard", "").isEmpty()) {
                    return fail(0, "请填写实名信息");
                }
                user.addProperty("signed", true);
                return ok(null);
            case "/api/withdraw/order": {
                int money = Integer.parseInt(p.get("money"));
                JsonObject bank = find("banks", "id", p.get("bank_id"));
                if (!user.has("signed") || bank == null) {
                    return fail(0, "请先签约并选择银行卡");
                }
                if (money <= 0 || money > user.get("balance").getAsDouble()) {
                    return fail(0, "余额不足");
                }
                user.addProperty("balance", user.get("balance").getAsDouble() - money);
                JsonObject record = new JsonObject();
                record.addProperty("userId", user.get("userId").getAsInt());
                record.addProperty("money", money);
                record.addProperty("bank_id", bank.get("id").getAsInt());
                record.addProperty("state", "审核中");
                state.getAsJsonArray("withdrawals").add(record);
                return fail(1, "提现申请已提交");
            }
            case "/api/bank/del": {
                JsonObject bank = find("banks", "id", p.get("id"));
                if (bank == null || !bank.get("userId").equals(user.get("userId"))) {
                    return fail(0, "银行卡不存在");
                }
                state.getAsJsonArray("banks").remove(bank);
                return ok(null);
            }
            case "/api/withdraw/record":
                return ok(filter("withdrawals", "userId", user.get("userId").getAsString()));
            case "/api/user/my_store": {
                JsonObject money = new JsonObject();
                money.add("midou", find("users", "userId", p.get("user_id")).get("midou"));
                JsonArray list = new JsonArray();
                list.add(money);
                return ok(list);
            }
            case "/api/red/giveout": {
                int money = Integer.parseInt(p.get("money"));
                int midou = user.get("midou").getAsInt();
                if (money > midou) {
                    return fail(0, "豆豆余额不足");
                }
                user.addProperty("midou", midou - money);
                JsonArray envelopes = state.getAsJsonArray("red_envelopes");
                JsonObject envelope = new JsonObject();
                envelope.addProperty("id", String.valueOf(envelopes.size() + 1));
                envelope.addProperty("type", p.get("type"));
                envelope.addProperty("userId", user.get("userId").getAsInt());
                envelope.addProperty("money", money);
                envelope.addProperty("claimed", false);
                envelopes.add(envelope);
                return ok(envelope);
            }
            case "/v4/text": {
                String text = json.getAsJsonObject("data").get("text").getAsString();
                JsonObject answer = fail(1100, "成功");
                answer.addProperty("riskLevel", "PASS");
                // The verdict is a plain substring match against the state's risk_words list, and
                // any hit gives REJECT; the public text-check service judges the text on its own
                // side.
                for (JsonElement word : state.getAsJsonArray("risk_words")) {
                    if (text.contains(word.getAsString())) {
                        answer.addProperty("riskLevel", "REJECT");
                    }
                }
                return answer;
            }
            case "/open/login": {
                String phone = p.getOrDefault("phone", "");
                if (phone.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
                    return fail(0, "请输入手机号和密码");
                }
                JsonObject found = find("users", "phone", phone);
                if (found == null) {
                    int id = 0;
                    for (JsonElement e : state.getAsJsonArray("users")) {
                        id = Math.max(id, e.getAsJsonObject().get("userId").getAsInt() + 1);
                    }
                    found = new JsonObject();
                    found.addProperty("userId", id);
                    found.addProperty("phone", phone);
                    found.addProperty("nickname", "用户" + id);
                    found.addProperty("token", "token-" + id);
                    found.addProperty("ry_token", "ry-" + id);
                    found.addProperty("headimgurl", "http://api.cpdd.example/files/cover.png");
                    found.addProperty("balance", 0);
                    found.addProperty("midou", 0);
                    state.getAsJsonArray("users").add(found);
                    issueChatToken(found);
                }
                return ok(found);
            }
            case "/api/room/quit":
                state.getAsJsonObject("room_members").getAsJsonArray(p.get("uid")).remove(new JsonPrimitive(Integer.valueOf(p.get("user_id"))));
                return ok(null);
            case "/api/live/time": {
                JsonObject report = new JsonObject();
                p.forEach(report::addProperty);
                state.getAsJsonArray("live_times").add(report);
                return ok(null);
            }
            case "/api/user/info": {
                JsonObject found = find("users", "userId", p.get("uid"));
                JsonObject info = new JsonObject();
                info.add("id", found.get("userId"));
                info.add("nickname", found.get("nickname"));
                info.add("headimgurl", found.get("headimgurl"));
                return ok(info);
            }
            case "/api/red/get": {
                JsonObject envelope = find("red_envelopes", "id", p.get("rid"));
                if (envelope == null || envelope.get("claimed").getAsBoolean()) {
                    return fail(0, "红包已被领取");
                }
                envelope.addProperty("claimed", true);
                user.addProperty("midou", user.get("midou").getAsInt() + envelope.get("money").getAsInt());
                return ok(envelope);
            }
            case "/open/version":
                return ok(state.get("version"));
            case "/api/chat/room_id":
                return ok(state.get("chat_rooms"));
            case "/api/car/wait": {
                JsonObject car = carTeam(user);
                return ok(car == null ? new JsonObject() : car);
            }
            case "/api/car/dissolve":
                state.getAsJsonArray("cars").remove(find("cars", "leaderId", user.get("userId").getAsString()));
                return ok(null);
            case "/api/car/get_off":
                carTeam(user).getAsJsonArray("carData").remove(user.get("userId"));
                return ok(null);
            default:
                return fail(404, "no such call: " + path);
        }
    }

    /** The car team whose members include the user, or null. */
    private JsonObject carTeam(JsonObject user) {
        for (JsonElement car : state.getAsJsonArray("cars")) {
            if (car.getAsJsonObject().getAsJsonArray("carData").contains(user.get("userId"))) {
                return car.getAsJsonObject();
            }
        }
        return null;
    }

    /** The chat token a user is handed is one the chat server has issued. */
    private static void issueChatToken(JsonObject user) {
        // The chat token is the ry_token held in the state (from data.json, or "ry-" plus the id
        // for new users) and is made valid by calling the chat stub directly; a real chat server
        // generates tokens itself when the app's backend asks for one.
        RongIMClient.issueToken(user.get("ry_token").getAsString(), user.get("userId").getAsString());
    }

    /** The first object of the named list whose key holds value (compared as text). */
    public JsonObject find(String list, String key, String value) {
        JsonArray found = filter(list, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The objects of the named list whose key holds value (compared as text), in order. */
    JsonArray filter(String list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.getAsJsonArray(list)) {
            if (value != null && e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = fail(1, "成功");
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

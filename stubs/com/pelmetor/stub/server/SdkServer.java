// Stand-in for the operator's SDK server (accounts, codes, pay orders, coupons, balances): state in
// memory, apps, seed accounts, pay channels, coupons and gifts read from sdk-data.json beside it.
// It never marks an order paid by itself; a test's own markPaid does.
package com.pelmetor.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SdkServer {
    /** A form path: answers the data of a successful request, or throws Refused. */
    public interface Path {
        Object answer(Request r) throws Refused;
    }

    /** A refused request: answered with result=false and this message. */
    public static class Refused extends Exception {
        public Refused(String msg) {
            super(msg);
        }
    }

    /** A checked request: its host, the uid field of encrypted forms, and its values. */
    public static class Request {
        public final String host;
        public final String appId;
        public final String uid;
        public final Map<String, String> params;
        /** The message of a successful answer; a path may change it. */
        public String msg = "成功";

        Request(String host, String appId, String uid, Map<String, String> params) {
            this.host = host;
            this.appId = appId;
            this.uid = uid;
            this.params = params;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String need(String name) throws Refused {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refused("参数不全：" + name);
            }
            return value;
        }
    }

    public static class Account {
        public String uid, username, password, phone, question, answer;
        public float balance;
        public int logons;
    }

    /** A pay order; a card order keeps its card's number and password. */
    public static class Order {
        public String id, uid, billNo, channel, form, subject, couponId, cardNo, cardPwd;
        public float amount;
        public boolean paid;
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject data;
    final Map<String, String> apps = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Path> posts = new HashMap<>();
    final Map<String, Function<Map<String, String>, String>> pages = new HashMap<>();
    final PayPaths pay;
    private HttpServer server;
    private TlsProxy proxy;
    private String lastHost;
    private int seq;

    public SdkServer() {
        data = JsonParser.parseReader(new InputStreamReader(
                SdkServer.class.getResourceAsStream("sdk-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> app : data.getAsJsonObject("apps").entrySet()) {
            apps.put(app.getKey(), app.getValue().getAsString());
        }
        for (JsonElement seed : data.getAsJsonArray("accounts")) {
            Account a = gson.fromJson(seed, Account.class);
            accounts.put(a.uid, a);
        }
        new AccountPaths(this).addTo(posts, pages);
        pay = new PayPaths(this);
        pay.addTo(posts, pages);
    }

    /** Starts its https proxy on the port given (0 = a free one) and answers the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        proxy = new TlsProxy(port, server.getAddress().getPort());
        return proxy.port();
    }

    public synchronized void stop() {
        if (server != null) {
            try {
                proxy.close();
            } catch (IOException ignored) {
            }
            server.stop(0);
            server = null;
        }
    }

    /** Marks an order paid, as the pay channel's notice would; false for an unknown order. */
    public synchronized boolean markPaid(String orderId) {
        return pay.markPaid(orderId);
    }

    /**
     * Adds a pay channel (a JSON object as in sdk-data.json) to the list: a test's own channel. It
     * takes the place of a listed channel with the same payId.
     */
    public synchronized void addChannel(String json) {
        JsonObject channel = JsonParser.parseString(json).getAsJsonObject();
        JsonArray channels = data.getAsJsonArray("channels");
        channels.asList().removeIf(c -> channel.get("payId").equals(c.getAsJsonObject().get("payId")));
        channels.add(channel);
    }

    /** The orders placed, oldest first. */
    public synchronized List<Order> orders() {
        return new ArrayList<>(pay.orders.values());
    }

    /** The last code sent to a phone, as the SMS would show it. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The Host of the last request. */
    public synchronized String lastHost() {
        return lastHost;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        lastHost = ex.getRequestHeaders().getFirst("Host");
        String path = ex.getRequestURI().getPath();
        Map<String, String> fields = form(ex.getRequestURI().getRawQuery());
        if ("GET".equals(ex.getRequestMethod()) && pages.containsKey(path)) {
            reply(ex, 200, "text/html", pages.get(path).apply(fields));
            return;
        }
        Path handler = posts.get(path);
        if (handler == null || !"POST".equals(ex.getRequestMethod())) {
            reply(ex, 404, "text/plain", "not found");
            return;
        }
        fields = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Request r = check(lastHost, fields);
            Object out = handler.answer(r);
            answer.put("result", true);
            answer.put("msg", r.msg);
            answer.put("data", out);
        } catch (Refused e) {
            answer.put("result", false);
            answer.put("msg", e.getMessage());
        }
        reply(ex, 200, "application/json", gson.toJson(answer));
    }

    /** Checks the app, the time and the sign, then opens data: the client's SecureParamsBuilder in reverse. */
    private Request check(String host, Map<String, String> fields) throws Refused {
        String key = apps.get(fields.get("appid"));
        if (key == null) {
            throw new Refused("应用不存在");
        }
        try {
            long time = Long.parseLong(fields.get("time"));
            if (Math.abs(System.currentTimeMillis() / 1000 - time) > 300) {
                throw new Refused("请求已过期");
            }
        } catch (NumberFormatException e) {
            throw new Refused("请求已过期");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> f : new TreeMap<>(fields).entrySet()) {
            if (!"sign".equals(f.getKey())) {
                text.append(f.getKey()).append('=').append(f.getValue()).append('&');
            }
        }
        if (!hex(md5(text.append(key).toString())).equals(fields.get("sign"))) {
            throw new Refused("签名错误");
        }
        Map<String, String> params = new HashMap<>(fields);
        for (String name : new String[]{"appid", "token", "time", "flag", "sign", "data"}) {
            params.remove(name);
        }
        if (fields.containsKey("data")) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
                String json = new String(cipher.doFinal(Base64.getDecoder().decode(fields.get("data"))), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (Exception e) {
                throw new Refused("数据解密失败");
            }
        }
        return new Request(host, fields.get("appid"), fields.get("uid"), params);
    }

    Account byUid(String uid) throws Refused {
        Account a = uid == null ? null : accounts.get(uid);
        if (a == null) {
            throw new Refused("用户不存在");
        }
        return a;
    }

    Account byName(String username) throws Refused {
        for (Account a : accounts.values()) {
            if (a.username.equals(username)) {
                return a;
            }
        }
        throw new Refused("账号不存在");
    }

    Account byPhone(String phone) throws Refused {
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        throw new Refused("该手机号未绑定账号");
    }

    Account create(String username, String password) throws Refused {
        for (Account a : accounts.values()) {
            if (a.username.equals(username)) {
                throw new Refused("账号已存在");
            }
        }
        Account a = new Account();
        a.uid = String.valueOf(20000 + accounts.size());
        a.username = username;
        a.password = password;
        accounts.put(a.uid, a);
        return a;
    }

    /** Sends a new six-digit code to a phone. */
    void sendCode(String phone) throws Refused {
        // No SMS goes out here, unlike the operator's server: the code is only kept in codes,
        // where useCode checks it and codeFor shows it to a test, and a new code for the same
        // phone replaces the one before.
        if (!phone.matches("1\\d{10}")) {
            throw new Refused("手机号格式错误");
        }
        codes.put(phone, String.format("%06d", (int) (Math.random() * 1000000)));
    }

    /** Uses up the code sent to a phone. */
    void useCode(String phone, String code) throws Refused {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Refused("验证码错误");
        }
        codes.remove(phone);
    }

    String newId(String prefix) {
        return prefix + System.currentTimeMillis() + (++seq);
    }

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = data.getAsJsonArray(name);
        if (array != null) {
            array.forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    static String html(String title, String... lines) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String line : lines) {
            page.append("<p>").append(escape(line)).append("</p>");
        }
        return page.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Standalone: port from the first argument, 8080 by default; reach it as an https proxy that
     * trusts the authority written to sdk-server-ca.pem.
     */
    public static void main(String[] args) throws Exception {
        int port = new SdkServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        java.nio.file.Files.writeString(java.nio.file.Path.of("sdk-server-ca.pem"), "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(TlsProxy.AUTHORITY.getEncoded())
                + "\n-----END CERTIFICATE-----\n");
        System.out.println("SDK server stand-in on 127.0.0.1:" + port + " (use it as the https proxy; its authority is in sdk-server-ca.pem)");
    }
}

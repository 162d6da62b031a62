/*
 * A stand-in for the platform's sign-in, billing and report server, which can't be had here. It never
 * reports an order as paid. By hand: java stubs/PlatformServer.java PORT; tests start it on port 0.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlatformServer {
    private final Map<String, String> passwords = new HashMap<>();//账号 -> 密码
    private final Map<String, Integer> uids = new HashMap<>();//账号 -> uid
    private final Set<String> tokens = new HashSet<>();//登录发出的token
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();//收到的下单请求
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();//收到的角色上报，含action
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public PlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("PlatformServer at " + new PlatformServer(Integer.parseInt(args[0])).getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] answer = answer(exchange.getRequestURI().getPath().substring(1), params).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String answer(String action, Map<String, String> params) {
        Map<String, String> data = new TreeMap<>();
        switch (action) {
            case "login":
                String account = params.get("account");
                String known = passwords.putIfAbsent(account, params.get("password"));
                if (known != null && !known.equals(params.get("password"))) {
                    return json(1, "密码错误", data);
                }
                uids.putIfAbsent(account, 10001 + uids.size());
                data.put("uid", String.valueOf(uids.get(account)));
                data.put("token", hex(16));
                data.put("username", account);
                data.put("phone", "");
                tokens.add(data.get("token"));
                return json(0, "ok", data);
            case "order":
                if (!tokens.contains(params.get("token"))) {
                    return json(1, "请先登录", data);
                }
                orders.add(params);
                data.put("partnerid", "1000100");
                data.put("prepayid", "prepay" + orders.size());
                data.put("package", "Sign=WXPay");
                data.put("noncestr", hex(16));
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.put("sign", Integer.toHexString(data.toString().hashCode()));//替身自己的校验值
                return json(0, "ok", data);
            case "role":
            case "user_role":
                params.put("action", action);
                System.out.println("report " + params);
                reports.add(params);
                return json(0, "ok", data);
            default:
                return json(1, "unknown action: " + action, data);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String json(int code, String msg, Map<String, String> data) {
        StringBuilder s = new StringBuilder("{\"code\":" + code + ",\"msg\":" + quote(msg) + ",\"data\":{");
        data.forEach((k, v) -> s.append(s.charAt(s.length() - 1) == '{' ? "" : ",").append(quote(k)).append(':').append(quote(v)));
        return s.append("}}").toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

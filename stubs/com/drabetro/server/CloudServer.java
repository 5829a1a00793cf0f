// Stand-in for the app's server, on the JDK's HTTP server: it answers the calls of
// CTMediaCloudRequest. Units come from a JSON data file ([{"id": ..., "name": ...}]); it keeps which
// unit each member joined, hands out a token per member and url, and records learning time.
// Run: mvn -q compile exec:java -Dexec.mainClass=com.drabetro.server.CloudServer [-Dexec.args="PORT UNITS_FILE"]
package com.drabetro.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class CloudServer {
    private final JSONArray units;
    private final HttpServer server;
    /** member id to the id of the unit joined */
    private final Map<String, String> joined = new ConcurrentHashMap<>();
    /** member id and url to the token handed out */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** each learning-time submission's parameters */
    public final List<Map<String, String>> learning = new CopyOnWriteArrayList<>();

    public CloudServer(int port, Path unitsFile) throws IOException {
        units = JSON.parseArray(new String(Files.readAllBytes(unitsFile), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        handle("/gdy/token", p -> data(new JSONObject().fluentPut("token", new JSONObject().fluentPut("token",
                tokens.computeIfAbsent(p.get("memberid") + " " + p.get("url"), k -> UUID.randomUUID().toString())))));
        handle("/member/earn", p -> {
            learning.add(p);
            return data(new JSONObject());
        });
        handle("/member/integral", p -> {
            JSONObject unit = unit(joined.get(p.get("memberid")));
            return data(new JSONObject().fluentPut("unit_name", unit == null ? null : unit.getString("name")));
        });
        handle("/member/units", p -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < units.size(); i++) {
                JSONObject unit = units.getJSONObject(i);
                list.add(new JSONObject(unit).fluentPut("check", unit.getString("id").equals(joined.get(p.get("memberid")))));
            }
            return data(new JSONObject().fluentPut("list", list));
        });
        handle("/member/unit/join", p -> {
            if (unit(p.get("unitid")) == null) {
                return failure("no such unit");
            }
            joined.put(p.get("memberid"), p.get("unitid"));
            return data(new JSONObject());
        });
    }

    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject unit(String id) {
        for (int i = 0; i < units.size(); i++) {
            if (units.getJSONObject(i).getString("id").equals(id)) {
                return units.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject data(Object data) {
        return new JSONObject().fluentPut("state", true).fluentPut("data", data);
    }

    private static JSONObject failure(String message) {
        return new JSONObject().fluentPut("state", false).fluentPut("message", message);
    }

    /** Every call must name a member. */
    private void handle(String path, Function<Map<String, String>, JSONObject> answer) {
        server.createContext(path, exchange -> {
            Map<String, String> params = form(exchange);
            JSONObject body = params.get("memberid") == null ? failure("no member id") : answer.apply(params);
            byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/units.json");
        System.out.println("Cloud server at " + new CloudServer(port, file).start());
    }
}

package com.gardavik.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (not the real service): a small HTTP server that answers the
 * app's calls by path, whatever the host, and keeps its records in memory, starting from
 * seed.json beside this file. It listens on 127.0.0.1 with TLS on every port the app's https URLs
 * name: 81, 443 and 5055 (key and certificate in backend.p12, password "backend").
 * The tests point the app's host names at 127.0.0.1 (src/test/hosts) and trust backend.p12.
 * Run it alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.gardavik.backend.Backend
 */
public final class Backend implements HttpHandler {

    public static final Path HOME = Paths.get("stubs", "backend");
    private static final int[] HTTPS_PORTS = {81, 443, 5055};
    /** The servers outlive one test's class loader, so they are kept in the JVM's properties. */
    private static final String SERVERS = "com.gardavik.backend.servers";

    interface Route {
        Reply handle(Call call);
    }

    /** One request: its path, query, JSON body and the signed-in employee, if any. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        final JsonObject employee;
        final String token;
        /** The request body as it came (multipart uploads are not JSON). */
        String raw;
        /** The Authorization header and the body's content type (for Basic auth and uploads). */
        String authorization;
        String contentType;
        /** The request body's bytes, for uploads read as they came. */
        byte[] bytes = new byte[0];

        Call(String method, String path, String rawQuery, JsonObject body, String token, JsonObject employee) {
            this.method = method;
            this.token = token;
            this.path = path;
            this.body = body;
            this.employee = employee;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }

        String text(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    static final class Reply {
        final int status;
        final JsonObject json;
        /** A file's bytes, sent instead of JSON when set. */
        byte[] bytes;
        String contentType;
        /** A bare JSON array answer (the GPS tracking API's), sent instead of json when set. */
        final JsonArray array;

        Reply(int status, JsonObject json) {
            this(status, json, null);
        }

        Reply(int status, JsonObject json, JsonArray array) {
            this.status = status;
            this.json = json;
            this.array = array;
        }
    }

    /** The clock of the dates the stand-in writes; a test may fix it. */
    public java.time.Clock clock = java.time.Clock.systemDefaultZone();

    /** Now on the stand-in's clock as "yyyy-MM-dd'T'HH:mm:ss", its seconds written also at :00. */
    String now() {
        return java.time.LocalDateTime.now(clock).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
    private final JsonObject data;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> legacy = new HashMap<>();

    private Backend(JsonObject data) {
        this.data = data;
        new AuthRoutes(this).register();
        new PnmRoutes(this).register();
        new FinancingRoutes(this).register();
        new MessRoutes(this).register();
        new PlanningRoutes(this).register();
        new RecruitmentRoutes(this).register();
        new DieselRoutes(this).register();
        new RequisitionRoutes(this).register();
        new StoreRoutes(this).register();
        new LeaveRoutes(this).register();
        new AttendanceRoutes(this).register();
        new TaskRoutes(this).register();
        new ProfileRoutes(this).register();
        new FaceRoutes(this).register();
        new MissedAttendanceRoutes(this).register();
        new OdRoutes(this).register();
        new OdRequestRoutes(this).register();
        new ReimbursementRoutes(this).register();
    }

    /**
     * Serves a fresh copy of the seed data on every port, replacing whatever an earlier start
     * served, and returns it.
     */
    public static synchronized Backend start() throws IOException {
        Backend backend = new Backend(readSeed());
        @SuppressWarnings("unchecked")
        List<HttpServer> servers = (List<HttpServer>) System.getProperties().get(SERVERS);
        if (servers == null) {
            servers = new ArrayList<>();
            HttpsConfigurator configurator = new HttpsConfigurator(sslContext());
            for (int port : HTTPS_PORTS) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                https.setHttpsConfigurator(configurator);
                servers.add(https);
            }
            for (HttpServer server : servers) {
                server.createContext("/", backend);
                server.start();
            }
            System.getProperties().put(SERVERS, servers);
        } else {
            for (HttpServer server : servers) {
                server.removeContext("/");
                server.createContext("/", backend);
            }
        }
        return backend;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stand-in listening on 127.0.0.1 ports 81, 443 and 5055 (TLS)");
    }

    private static JsonObject readSeed() throws IOException {
        return JsonParser.parseString(Files.readString(HOME.resolve("seed.json"))).getAsJsonObject();
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(HOME.resolve("backend.p12").toFile())) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, "backend".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "backend".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    // Registration, for the route classes

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route registered for a path so far (null when none), for a route that extends it. */
    Route routeAt(String path) {
        return routes.get(path);
    }

    /** A request type of the legacy RPC at /Services/V1, keyed by the body's REQUEST_TYPE_SENT. */
    void legacy(String requestType, Route route) {
        legacy.put(requestType, route);
    }

    public JsonObject data() {
        return data;
    }

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject employeeById(int id) {
        for (JsonElement element : list("employees")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    String issueToken(JsonObject employee) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, employee.get("id").getAsInt());
        return token;
    }

    void revokeToken(String token) {
        tokens.remove(token);
    }

    static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    // Replies

    static Reply ok(String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("responseCode", 200);
        json.addProperty("status", 200);
        json.addProperty("message", message);
        if (data != null) json.add("data", data);
        return new Reply(200, json);
    }

    static Reply fail(int status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("responseCode", status);
        json.addProperty("status", status);
        json.addProperty("message", message);
        return new Reply(status, json);
    }

    /** The legacy RPC's reply: its own code and message keys, always HTTP 200. */
    static Reply legacyReply(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("response_code", code);
        json.addProperty("response_msg", message);
        json.addProperty("isSuccess", code == 200);
        return new Reply(200, json);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            String raw = new String(bytes, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = type != null && type.startsWith("multipart/form-data") ? MultipartForm.parse(type, bytes)
                    : raw.trim().startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
            String token = bearer(exchange);
            Integer employeeId = token == null ? null : tokens.get(token);
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), body, token, employeeId == null ? null : employeeById(employeeId));
            call.authorization = exchange.getRequestHeaders().getFirst("Authorization");
            call.raw = raw;
            call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            call.bytes = bytes;
            reply = dispatch(call);
        } catch (RuntimeException e) {
            reply = fail(500, "Server error: " + e);
        }
        byte[] bytes = reply.bytes != null ? reply.bytes
                : new Gson().toJson(reply.array != null ? reply.array : reply.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? reply.contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(Call call) {
        String path = call.path.endsWith("/") && call.path.length() > 1 ? call.path.substring(0, call.path.length() - 1) : call.path;
        if (path.equals("/Services/V1")) {
            Route route = legacy.get(call.text("REQUEST_TYPE_SENT"));
            return route == null ? legacyReply(400, "Unknown request type") : route.handle(call);
        }
        Route route = routes.get(path);
        // a path that carries values in its last segments: the route of its longest registered start
        for (String start = path; route == null && start.lastIndexOf('/') > 0; ) {
            start = start.substring(0, start.lastIndexOf('/'));
            route = routes.get(start + "/*");
        }
        if (route == null) return fail(404, "No such path: " + path);
        return route.handle(call);
    }
}

// Stand-in for the app's backend server (a company's server that can't be had here): a small
// working replacement on 127.0.0.1 at a free port, data in memory, only the endpoints that the
// app's jobs call. Each area of the app has its routes in a class of its own beside this one.
package com.tallarix.nasapatrola.backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.NullNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tallarix.nasapatrola.model.Payment;
import com.tallarix.nasapatrola.model.PriceList;
import com.tallarix.nasapatrola.model.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The backend stand-in. start() serves it; baseUrl() is what PatrolApp.apiBaseUrl is pointed at.
 * A route answers one path (any method) with an object that is written back as JSON; a Fail
 * answers with its HTTP status and {"error": message}.
 */
public class BackendStandIn {
    /** One endpoint. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A request that is refused: answered with the status and {"error": message}. */
    public static class Fail extends RuntimeException {
        public final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** What a route gets: the request, its JSON body and query, and the signed-in account. */
    public class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] raw;
        private JsonNode body;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] raw) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.raw = raw;
        }

        /** The JSON body (an empty object when there is none or it is not JSON). */
        public JsonNode body() {
            if (body == null) {
                try {
                    body = raw.length == 0 ? mapper.createObjectNode() : mapper.readTree(raw);
                } catch (IOException e) {
                    body = mapper.createObjectNode();
                }
                if (body == null || body instanceof NullNode) {
                    body = mapper.createObjectNode();
                }
            }
            return body;
        }

        /** The body read as the given type. */
        public <T> T body(Class<T> type) throws IOException {
            return mapper.treeToValue(body(), type);
        }

        /** A value from the body or else the query, as text; null when absent. */
        public String param(String name) {
            JsonNode node = body().get(name);
            if (node != null && !node.isNull()) {
                return node.isValueNode() ? node.asText() : node.toString();
            }
            return query.get(name);
        }

        public long longParam(String name, long fallback) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
            } catch (NumberFormatException e) {
                return (long) Double.parseDouble(value);
            }
        }

        public double doubleParam(String name, double fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
        }

        /** The account whose token came with the request, or a 401. */
        public Account account() {
            Account account = accountFor(headers.get("authorization"));
            if (account == null) {
                throw new Fail(401, "Unauthorized");
            }
            return account;
        }

        /** The uploaded file of a multipart body, stored and served under /files/; its URL. */
        public String storeUpload() {
            byte[] file = Multipart.firstFile(raw, headers.get("content-type"));
            if (file == null) {
                throw new Fail(400, "No file");
            }
            String name = "f" + nextId() + ".jpg";
            files.put(name, file);
            return baseUrl() + "/files/" + name;
        }
    }

    /** A user of the stand-in: the token that signs its requests, its profile and its data. */
    public static class Account {
        public final long id;
        /** Changes when the user verifies a new number. */
        public volatile String phone;
        public volatile String token;
        /** The profile as the app reads it. */
        public volatile User user;
        /** Free-form server-side data of the areas (points, payments, settings...). */
        public final Map<String, Object> data = new ConcurrentHashMap<>();

        public Account(long id, String phone, String token) {
            this.id = id;
            this.phone = phone;
            this.token = token;
        }
    }

    public final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    public final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    /** The prices the server sells at, sent with every login (the payment routes fill them). */
    public final PriceList prices = new PriceList();
    /** The last login code "sent by SMS" to each phone (printed too, as a device would show it). */
    public final Map<String, String> codesSent = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private HttpServer server;

    /** Starts a stand-in on 127.0.0.1 at a free port, with every area's routes. */
    public static BackendStandIn start() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        backend.route("/files/", call -> backend.files.get(call.path.substring("/files/".length())));
        // Each area registers its routes here.
        PaymentRoutes.register(backend);
        MapRoutes.register(backend);
        CameraRoutes.register(backend);
        StatisticsRoutes.register(backend);
        ProfileRoutes.register(backend);
        AuthRoutes.register(backend);
        ChatRoutes.register(backend);
        ServiceRoutes.register(backend);
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.setExecutor(Executors.newCachedThreadPool());
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a route; a path ending in "/" answers every path under it. */
    public void route(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    /**
     * A new account for the phone, with a fresh token and an empty profile. Payments are on, and
     * its payment record is neither a subscription nor a trial and ended when it was made: the
     * user is unpaid until he pays through the payment routes.
     */
    public Account register(String phone) {
        Account account = new Account(nextId(), phone, UUID.randomUUID().toString());
        account.user = new User();
        account.user.setId((int) account.id);
        account.user.setPhone(phone);
        // New users start trusted: under 5 the app warns at login.
        account.user.setReliability(10);
        Payment payment = new Payment();
        payment.setValidUntil(new Date());
        account.user.setPaymentEnabled(true);
        account.user.setPayment(payment);
        accounts.put(account.id, account);
        return account;
    }

    /** The account registered for the phone, or null. */
    public Account accountForPhone(String phone) {
        for (Account account : accounts.values()) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** The account for an Authorization header ("Bearer <token>" or the bare token). */
    public Account accountFor(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        for (Account account : accounts.values()) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    private Route find(String path) {
        String key = path.toLowerCase();
        Route route = routes.get(key);
        while (route == null && key.lastIndexOf('/') > 0) {
            key = key.substring(0, key.lastIndexOf('/') + 1);
            route = routes.get(key);
            key = key.substring(0, key.length() - 1);
        }
        return route;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            Call call = new Call(exchange.getRequestMethod(), path,
                    parseQuery(exchange.getRequestURI().getRawQuery()), headers,
                    readAll(exchange.getRequestBody()));
            Route route = find(path);
            if (route == null) {
                throw new Fail(404, "No such endpoint: " + path);
            }
            Object result = route.handle(call);
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "application/octet-stream";
            } else {
                out = mapper.writeValueAsBytes(result == null ? mapper.createObjectNode() : result);
            }
        } catch (Fail e) {
            status = e.status;
            out = mapper.writeValueAsBytes(Map.of("error", String.valueOf(e.getMessage())));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = mapper.writeValueAsBytes(Map.of("error", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }
}

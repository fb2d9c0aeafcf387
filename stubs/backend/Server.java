// Stand-in for the app's backend (not the real server): an in-memory REST server on
// com.sun.net.httpserver, bound to 127.0.0.1, serving every route the app calls.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Server {

    /** USER: a valid token or 401. ANON_IF_MARKED: anonymous when the request says No-Authentication. */
    enum Auth { NONE, ANON_IF_MARKED, USER }

    interface Handler {
        Object handle(Http.Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Auth auth;
        final Handler handler;

        Route(String method, Pattern pattern, Auth auth, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store.baseUrl = baseUrl;
        Views views = new Views(store);
        AccountRoutes.register(this, store, views);
        LearningRoutes.register(this, store, views);
        EnrichRoutes.register(this, store, views);
        PremiumRoutes.register(this, store, views);
        StatsRoutes.register(this, store, views);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes any free port. */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    /** Args: [port] (default 0 = any free port). Prints the base URL and serves until killed. */
    public static void main(String[] args) throws IOException, InterruptedException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ (with the trailing slash the app's base URL needs). */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The in-memory state, for tests to read. */
    public Store store() {
        return store;
    }

    /**
     * Test only: declares a store purchase paid, by its order id and/or purchase token. Nothing
     * else makes api/gplay/buy or api/gplay/subscription accept a purchase.
     */
    public void registerTestPurchase(String orderId, String purchaseToken) {
        synchronized (store) {
            Store.Purchase p = new Store.Purchase();
            p.orderId = orderId;
            p.token = purchaseToken;
            store.testPurchases.add(p);
        }
    }

    /** Test only: marks a language (by code) available or not; every language is available unless a test says otherwise. */
    public void setLanguageAvailable(String code, boolean available) {
        synchronized (store) {
            for (Store.Language l : store.languages) {
                if (l.code.equals(code)) {
                    l.available = available;
                }
            }
        }
    }

    /** Test only: makes the user a moderator (api/premium's isModerator); no one else is one. */
    public void registerTestModerator(int userId) {
        synchronized (store) {
            store.users.get(userId).moderator = true;
        }
    }

    void add(String method, String path, Auth auth, Handler handler) {
        String regex = path.replaceAll("\\{[a-zA-Z]+\\}", "(\\\\d+)");
        routes.add(new Route(method, Pattern.compile(regex), auth, handler));
    }

    void addStatic(String regex, Handler handler) {
        routes.add(new Route("GET", Pattern.compile(regex), Auth.NONE, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        String method = ex.getRequestMethod();
        try {
            Http.Req r = new Http.Req();
            r.headers = ex.getRequestHeaders();
            r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            r.query = Http.parseForm(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                r.parts = Http.parseMultipart(raw, contentType);
            } else {
                r.form = Http.parseForm(new String(raw, StandardCharsets.UTF_8));
            }
            Route route = null;
            boolean pathKnown = false;
            for (Route candidate : routes) {
                Matcher m = candidate.pattern.matcher(r.path);
                if (m.matches()) {
                    pathKnown = true;
                    if (candidate.method.equals(method)) {
                        route = candidate;
                        for (int i = 1; i <= m.groupCount(); i++) {
                            r.vars.add(m.group(i));
                        }
                        break;
                    }
                }
            }
            if (route == null) {
                throw pathKnown ? new Http.ApiError(405, "method_not_allowed", "Method not allowed")
                    : Http.notFound("Unknown route " + r.path);
            }
            synchronized (store) {
                authenticate(r, route.auth);
                Object result = route.handler.handle(r);
                if (result instanceof Http.Raw) {
                    body = ((Http.Raw) result).data;
                    type = ((Http.Raw) result).type;
                } else {
                    body = (result == null ? "{}" : Http.GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Http.ApiError e) {
            status = e.status;
            body = Http.GSON.toJson(e.body()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Http.GSON.toJson(new Http.ApiError(500, "server_error", String.valueOf(e)).body())
                .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (status == 200 && "GET".equals(method)) {
            // The ETag hashes the body as this caller sees it; a matching If-None-Match gets 304.
            String etag = "\"" + Http.sha1(body) + "\"";
            ex.getResponseHeaders().set("ETag", etag);
            if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
                ex.sendResponseHeaders(304, -1);
                ex.close();
                return;
            }
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Authorization is "<token>+g<device uuid>"; the token part may be empty. */
    private void authenticate(Http.Req r, Auth auth) {
        String header = r.headers.getFirst("Authorization");
        String token = "";
        if (header != null) {
            int g = header.indexOf("+g");
            token = g < 0 ? header : header.substring(0, g);
            r.device = g < 0 ? null : header.substring(g + 2);
        }
        r.user = token.isEmpty() ? null : store.byToken(token);
        if (auth == Auth.NONE) {
            return;
        }
        if (auth == Auth.ANON_IF_MARKED && r.headers.getFirst("No-Authentication") != null) {
            r.user = null;
            return;
        }
        if (r.user == null) {
            throw new Http.ApiError(401, "unauthorized", "Invalid or expired token");
        }
    }
}

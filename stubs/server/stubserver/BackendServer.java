/*
 * Stand-in for the app's backend (the api, activity, count and log hosts of the app, the qiniu
 * upload host, and the picture and download hosts), that can't be had. A small HTTP server on
 * 127.0.0.1 that answers every call the app makes from in-memory state
 * seeded from /seed.json, routed by path whatever the host, also as the JVM's http proxy. Used by
 * tests and for running the app by hand; not part of the app.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server: request parsing, routing and the JSON conventions of the backend (always HTTP 200,
 * bare array or object on success, {"code","message"} on error), plus hooks for tests under
 * /stub/. Each instance has its own state fresh from the seed.
 */
public class BackendServer {
    static final int PAGE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /** One incoming call: GET query and form/multipart body params merged, and uploaded files. */
    public static final class Req {
        public final String method, path, ip;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Req(String method, String path, String ip) {
            this.method = method;
            this.path = path;
            this.ip = ip;
        }

        String str(String key) {
            return params.get(key);
        }

        /** An int param, or 0 when absent or not a number. */
        int num(String key) {
            try {
                return (int) Double.parseDouble(params.getOrDefault(key, "0").trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    interface Route {
        Object handle(Req r);
    }

    /** A reply that is not plain backend JSON: own status, content type or headers. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final Store store = Store.fromSeed();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        UserApi.register(this, store);
        ShopApi.register(this, store);
        ContentApi.register(this, store);
        route("/stub/sms", r -> {
            String code = lastSmsCode(r.str("mobile"));
            return code == null ? new Raw(404, "text/plain", "no code sent to this number") : new Raw(200, "text/plain", code);
        });
        route("/stub/pay_notify", r -> store.payNotify(String.valueOf(r.str("transid")))
                ? obj("result", true) : err("0404", "no pending payment with this transid"));
        route("/stub/state", r -> new Raw(200, "application/json", Store.SNAKE.toJson(store)));
        route("/stub/reports", r -> new Raw(200, "application/json", Store.SNAKE.toJson(store.reports)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server with fresh seeded state on 127.0.0.1 (port 0 = any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend stand-in on port " + port, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The state, for assertions, with due draws done. Lock it (synchronized (state())) while
     * reading during calls.
     */
    public Store state() {
        synchronized (store) {
            store.tick();
        }
        return store;
    }

    /** The last SMS code sent to the number, as the phone would show it, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            Store.Sms s = store.sms.get(mobile);
            return s == null ? null : s.code;
        }
    }

    /** The payment provider's success notice for a transid (pending order or recharge). */
    public void payNotify(String transid) {
        synchronized (store) {
            if (!store.payNotify(transid)) throw new IllegalArgumentException("no pending payment " + transid);
        }
    }

    /** The log and activation reports received so far (a copy). */
    public List<Store.Report> reports() {
        synchronized (store) {
            return new ArrayList<>(store.reports);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + server.url());
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw raw;
        try {
            raw = answer(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            raw = new Raw(500, "text/plain", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", raw.type + "; charset=utf-8");
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
        ex.close();
    }

    private Raw answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Req req = new Req(ex.getRequestMethod(), path, ex.getRemoteAddress().getAddress().getHostAddress());
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        Route route = routes.get(path);
        Object reply;
        synchronized (store) {
            store.tick();
            reply = route != null ? route.handle(req) : ContentApi.file(store, path);
        }
        if (reply == null) return new Raw(404, "application/json", GSON.toJson(err("0404", "no such path " + path)));
        return reply instanceof Raw ? (Raw) reply : new Raw(200, "application/json", GSON.toJson(reply));
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into text params and files (parts with a filename). */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher m = PART_NAME.matcher(head);
            String name = m.find() ? m.group(1) : "";
            if (head.contains("filename=")) req.files.put(name, content);
            else req.params.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- reply helpers

    /** A JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object value) {
        return GSON.toJson(value);
    }

    static Map<String, Object> err(String code, String message) {
        return obj("code", code, "message", message);
    }

    /** 13-digit epoch-millisecond text, the app's form for String times. */
    static String ms(long time) {
        return String.valueOf(time);
    }

    /** The rows from offset on, one page of them. */
    static <T> List<T> page(List<T> all, int offset) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}

/*
 * Stand-in for the game publisher's backend (domains, switches, login, platform, push, event logs):
 * a com.sun.net.httpserver server on 127.0.0.1, on the port of the setting efun_backend_url in
 * src/main/res/values/settings.xml. Each area registers its paths; answers are JSON made from the request.
 */
package com.talnora.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** Answers one path: the request's query and form fields, and its raw body. Null answers 404. */
    public interface Handler {
        String answer(Map<String, String> params, String body);
    }

    /** Each request seen, as "path?query-or-body", newest last. */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<String>();

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<String, Handler>();
    private static HttpServer server;

    private BackendServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        // each area registers its paths here, one line each
        CoreBackend.register();
        PlatformBackend.register();
        LoginBackend.register();
        SdkBackend.register();
        MarketsBackend.register();
        PayBackend.register();
        PushBackend.register();
        TcBackend.register();
        AdsBackend.register();
        ShareBackend.register();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", BackendServer::serve);
        server.start();
    }

    /** A path, or the end of one (a handler for "x.txt" answers "/game/x.txt"). */
    public static void route(String path, Handler handler) {
        ROUTES.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    static int port() {
        Matcher m = Pattern.compile("^http://127\\.0\\.0\\.1:(\\d+)/$").matcher(setting("efun_backend_url"));
        if (m.find()) {
            return Integer.parseInt(m.group(1));
        }
        throw new IllegalStateException("efun_backend_url not set");
    }

    /** A setting of src/main/res/values/settings.xml by name, "" when absent. */
    static String setting(String name) {
        try {
            String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"" + name + "\">([^<]+)<").matcher(xml);
            return m.find() ? m.group(1) : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer {"code", "message"}. */
    static String answer(String code, String message) {
        return new Gson().toJson(fields(code, message));
    }

    static Map<String, Object> fields(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** A web page with that title as its heading, then the content. */
    static String page(String title, String content) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>";
    }

    /** A request field, "" when absent. */
    static String field(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    /** Whether any of the fields is absent or empty. */
    static boolean empty(Map<String, String> p, String... keys) {
        for (String key : keys) {
            if (p.get(key) == null || p.get(key).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String query = ex.getRequestURI().getRawQuery();
        String body = read(ex.getRequestBody());
        Map<String, String> params = new ConcurrentHashMap<String, String>();
        parse(query, params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("form-urlencoded")) {
            parse(body, params);
        }
        REQUESTS.add(path + "?" + (query != null ? query : body));
        Handler handler = null;
        int best = -1;
        for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
            if (path.endsWith(e.getKey()) && e.getKey().length() > best) {
                handler = e.getValue();
                best = e.getKey().length();
            }
        }
        String answer = handler == null ? null : handler.answer(params, body);
        byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}

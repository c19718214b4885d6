package stubs.welsara;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the welsara tracking server (com.welsara.android.api.ApiService), which can't be had.
 * It takes the form posts under welsara/ (install, session/start, session/end, ad_click, open_post),
 * keeps every one it was sent (read back with requests(event)), makes users, cohorts and sessions
 * with ids of its own and answers the user as the handlers read it.
 */
public class TrackingServer {

    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<Long, Map<String, String>> users = new HashMap<>();
    private final Map<String, Long> cohorts = new HashMap<>();
    private long nextUserId = 1;
    private long nextSessionId = 1;
    private HttpServer server;

    /**
     * Serves on 127.0.0.1 (port 0: any free one) and returns the base URL for news.api.url.
     * What it was sent stays across stop() and a later start().
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mount(server);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Registers the tracking paths on a server that may serve other paths too.
     */
    public void mount(HttpServer httpServer) {
        httpServer.createContext("/welsara/", this::handle);
    }

    /**
     * The posts received for an event (install, session_start, session_end, ad_click, open_post), oldest first.
     */
    public synchronized List<Map<String, String>> requests(String event) {
        List<Map<String, String>> list = received.get(event);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String event = exchange.getRequestURI().getPath().substring("/welsara/".length()).replace('/', '_');
        Map<String, String> params = parseForm(readBody(exchange.getRequestBody()));
        int status;
        String body;
        synchronized (this) {
            if (!received.containsKey(event)) {
                received.put(event, new ArrayList<Map<String, String>>());
            }
            received.get(event).add(params);
            Map<String, String> user = event.equals("install") ? newUser(params) : users.get(parseId(params.get("user_id")));
            if (!Arrays.asList("install", "session_start", "session_end", "ad_click", "open_post").contains(event)) {
                status = 404;
                body = "{\"error\":\"unknown event\"}";
            } else if (user == null) {
                status = 404;
                body = "{\"error\":\"unknown user\"}";
            } else if (event.equals("open_post")) {
                status = 204;
                body = null;
            } else {
                if (event.equals("session_start")) {
                    user.put("session_id", String.valueOf(nextSessionId++));
                    user.put("date_start", params.get("date"));
                }
                status = 200;
                body = "{\"user_id\":" + user.get("user_id") + ",\"cohort_id\":" + user.get("cohort_id")
                        + ",\"v\":" + user.get("v") + ",\"session_id\":" + user.get("session_id")
                        + ",\"date_start\":\"" + user.get("date_start") + "\"}";
            }
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A new user in the cohort of its bundle, network and install day, with its first session.
     */
    private Map<String, String> newUser(Map<String, String> params) {
        String date = params.get("date") == null ? "" : params.get("date");
        String cohortKey = params.get("bundle_id") + "|" + params.get("network") + "|" + date.split(" ")[0];
        if (!cohorts.containsKey(cohortKey)) {
            cohorts.put(cohortKey, (long) cohorts.size() + 1);
        }
        Map<String, String> user = new HashMap<>();
        user.put("user_id", String.valueOf(nextUserId++));
        user.put("cohort_id", String.valueOf(cohorts.get(cohortKey)));
        user.put("v", params.get("v") == null ? "0" : params.get("v"));
        user.put("session_id", String.valueOf(nextSessionId++));
        user.put("date_start", date);
        users.put(Long.parseLong(user.get("user_id")), user);
        return user;
    }

    private static long parseId(String id) {
        try {
            return id == null ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }
}

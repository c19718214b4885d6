package stubs.newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the news server, which can't be had: serves every endpoint NewsApi calls and the
 * video list check that ListCheckService calls, on 127.0.0.1, from an in-memory store filled from
 * stubs/news-data.json. It keeps the devices, accounts, comments and statistics it is sent and
 * answers from them. Point the app at it with the JVM property news.api.url = start(port).
 */
public class NewsServer {
    private static final int PAGE_SIZE = 10;
    private static final Pattern POST_PATH = Pattern.compile("/v2/posts/(\\d+)");
    private static final Pattern COMMENTS_PATH = Pattern.compile("/comments/(\\d+)");
    private static final Pattern USER_PATH = Pattern.compile("/v2/users/([^/]+)");

    private final Gson gson = new Gson();
    private final Map<Long, JsonObject> posts = new LinkedHashMap<>();
    private final List<Long> deletedPostIds = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> configs = new ArrayList<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    private final List<String> statistics = new ArrayList<>();
    private long nextCommentId = 1;
    private HttpServer server;

    /** Fills the store from stubs/news-data.json (relative to the working directory). */
    public NewsServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "news-data.json"), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            for (JsonElement post : data.getAsJsonArray("posts")) {
                posts.put(post.getAsJsonObject().get("id").getAsLong(), post.getAsJsonObject());
            }
            for (JsonElement id : data.getAsJsonArray("deleted_post_ids")) {
                deletedPostIds.add(id.getAsLong());
            }
            for (JsonElement comment : data.getAsJsonArray("comments")) {
                comments.add(comment.getAsJsonObject());
                nextCommentId = Math.max(nextCommentId, comment.getAsJsonObject().get("id").getAsLong() + 1);
            }
            for (JsonElement config : data.getAsJsonArray("configs")) {
                configs.add(config.getAsJsonObject());
            }
            for (Map.Entry<String, JsonElement> video : data.getAsJsonObject("videos").entrySet()) {
                videos.put(video.getKey(), video.getValue().getAsJsonObject());
            }
        }
    }

    /** Starts serving on 127.0.0.1 (port 0 takes any free port) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mount(server);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Serves on a server that may serve other paths too (e.g. the welsara TrackingServer's). */
    public void mount(HttpServer httpServer) {
        httpServer.createContext("/", this::handle);
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Every statistic received, in order, as "kind:postId" (galleryViewRate: "galleryViewRate:postId=count"). */
    public synchronized List<String> getStatistics() {
        return new ArrayList<>(statistics);
    }

    /** The comments of a post as served: the data file's and those sent with comment/add. */
    public synchronized List<JsonObject> getComments(long postId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (comment.get("post_id").getAsLong() == postId) result.add(comment);
        }
        return result;
    }

    /** Registered devices: access token to the form fields of v2/users (updated by PUT). */
    public synchronized Map<String, Map<String, String>> getUsers() {
        return new LinkedHashMap<>(users);
    }

    /** Accounts signed in, by "name:", "facebook:" or "google:" key, as the Profile served. */
    public synchronized Map<String, JsonObject> getAccounts() {
        return new LinkedHashMap<>(accounts);
    }

    /** Adds a post to the feed, or replaces the stored post that has its id. */
    public synchronized void putPost(JsonObject post) {
        posts.put(post.get("id").getAsLong(), post);
    }

    /** Removes a post from the feed; post/deleted lists it from then on. */
    public synchronized void deletePost(long postId) {
        posts.remove(postId);
        deletedPostIds.add(postId);
    }

    /** Sets a remote setting that v2/config/search serves. */
    public synchronized void putConfig(String key, String value) {
        for (JsonObject config : configs) {
            if (config.get("key").getAsString().equals(key)) {
                config.addProperty("value", value);
                return;
            }
        }
        JsonObject config = new JsonObject();
        config.addProperty("key", key);
        config.addProperty("value", value);
        configs.add(config);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            Matcher matcher;
            if (method.equals("GET") && path.equals("/v2/posts")) {
                send(exchange, 200, posts(params));
            } else if (method.equals("GET") && (matcher = POST_PATH.matcher(path)).matches()) {
                JsonObject post = posts.get(Long.parseLong(matcher.group(1)));
                send(exchange, post == null ? 404 : 200, post == null ? status("404", "No such post") : served(post));
            } else if (method.equals("GET") && path.equals("/post/deleted")) {
                send(exchange, 200, gson.toJsonTree(deletedPostIds));
            } else if (method.equals("GET") && (matcher = COMMENTS_PATH.matcher(path)).matches()) {
                send(exchange, 200, comments(Long.parseLong(matcher.group(1)), params));
            } else if (method.equals("POST") && path.equals("/comment/add")) {
                addComment(exchange, params);
            } else if (method.equals("POST") && path.startsWith("/account/")) {
                login(exchange, path.substring("/account/".length()), params);
            } else if (method.equals("POST") && path.equals("/v2/users")) {
                String token = hex(md5(UUID.randomUUID().toString()));
                users.put(token, single(params));
                send(exchange, 200, authorization(token));
            } else if (method.equals("PUT") && (matcher = USER_PATH.matcher(path)).matches()) {
                String token = matcher.group(1);
                if (!users.containsKey(token)) {
                    send(exchange, 404, status("404", "Unknown access token"));
                } else {
                    users.get(token).putAll(single(params));
                    send(exchange, 200, authorization(token));
                }
            } else if (method.equals("GET") && path.equals("/v2/config/search")) {
                send(exchange, 200, gson.toJsonTree(configs));
            } else if (method.equals("POST") && path.equals("/v2/statistics")) {
                send(exchange, 200, statistics(params));
            } else if (method.equals("GET") && path.matches("/statistic/increase-(delivered|opened)")) {
                statistics.add(path.substring("/statistic/increase-".length()) + ":" + first(params, "postId"));
                send(exchange, 204, null);
            } else if (method.equals("POST") && path.equals("/statistic/add")) {
                statistics.add("push:" + first(params, "push_ids"));
                send(exchange, 200, status("200", "Push statistic added"));
            } else if (method.equals("GET") && path.equals("/service/check_list_app/")) {
                checkList(exchange, params);
            } else {
                send(exchange, 404, status("404", "No such endpoint"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, status("400", String.valueOf(e)));
        }
    }

    /** Newest first; with offsetPostId, the page that follows that post. */
    private JsonArray posts(Map<String, List<String>> params) {
        List<JsonObject> sorted = new ArrayList<>(posts.values());
        Collections.sort(sorted, (a, b) -> date(b, "public_date").compareTo(date(a, "public_date")));
        long offsetPostId = Long.parseLong(first(params, "offsetPostId"));
        int start = 0;
        for (int i = 0; offsetPostId != 0 && i < sorted.size(); i++) {
            if (sorted.get(i).get("id").getAsLong() == offsetPostId) start = i + 1;
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(sorted.size(), start + PAGE_SIZE); i++) {
            page.add(served(sorted.get(i)));
        }
        return page;
    }

    /** The stored post with its comment count taken from the comments kept. */
    private JsonObject served(JsonObject post) {
        JsonObject copy = post.deepCopy();
        copy.addProperty("comments_count", getComments(post.get("id").getAsLong()).size());
        return copy;
    }

    private JsonArray comments(long postId, Map<String, List<String>> params) {
        List<JsonObject> list = getComments(postId);
        Collections.sort(list, (a, b) -> date(a, "date").compareTo(date(b, "date")));
        if ("0".equals(first(params, "order_asc"))) Collections.reverse(list);
        int offset = Integer.parseInt(first(params, "offset"));
        int limit = Integer.parseInt(first(params, "limit"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) page.add(list.get(i));
        return page;
    }

    private void addComment(HttpExchange exchange, Map<String, List<String>> params) throws IOException {
        JsonObject author = sessions.get(first(params, "access-token"));
        long postId = Long.parseLong(first(params, "post_id"));
        if (author == null) {
            send(exchange, 401, status("401", "Sign in first"));
        } else if (!posts.containsKey(postId)) {
            send(exchange, 404, status("404", "No such post"));
        } else {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", nextCommentId++);
            comment.addProperty("post_id", postId);
            comment.add("author", author.deepCopy());
            comment.addProperty("content", first(params, "msg"));
            comment.addProperty("date", format(new Date()));
            String userTo = first(params, "user_to");
            comment.addProperty("user_to", userTo == null ? 0 : Long.parseLong(userTo));
            comments.add(comment);
            send(exchange, 200, status("200", "Comment added"));
        }
    }

    /**
     * account/login (name, hardwareId) and account/google-login (token, hardwareId) answer the
     * Profile; account/facebook-login (token, client_id) answers status, access token and profile.
     * The account is tied to the request's access token, or to a new token for Facebook.
     */
    private void login(HttpExchange exchange, String kind, Map<String, List<String>> params) throws IOException {
        String key;
        String name;
        if (kind.equals("login")) {
            name = first(params, "name");
            key = "name:" + name + "/" + first(params, "hardwareId");
        } else if (kind.equals("google-login")) {
            key = "google:" + first(params, "hardwareId");
            name = "Google user " + first(params, "hardwareId");
        } else if (kind.equals("facebook-login")) {
            key = "facebook:" + first(params, "client_id");
            name = "Facebook user " + first(params, "client_id");
        } else {
            send(exchange, 404, status("404", "No such endpoint"));
            return;
        }
        String token = first(params, "access-token");
        JsonObject profile = accounts.get(key);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("id", accounts.size() + 1);
            profile.addProperty("name", name);
            profile.addProperty("photo", "");
            Map<String, String> device = token == null ? null : users.get(token);
            profile.addProperty("portal", device == null || device.get("portal") == null ? 0 : Integer.parseInt(device.get("portal")));
            accounts.put(key, profile);
        }
        if (kind.equals("facebook-login")) {
            if (token == null) token = hex(md5(UUID.randomUUID().toString()));
            sessions.put(token, author(profile));
            JsonObject response = status("200", "Signed in");
            response.addProperty("access-token", token);
            response.addProperty("name", name);
            response.add("profile", profile);
            send(exchange, 200, response);
        } else {
            if (token != null) sessions.put(token, author(profile));
            send(exchange, 200, profile);
        }
    }

    private JsonObject statistics(Map<String, List<String>> params) {
        JsonObject counted = new JsonObject();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            String name = entry.getKey();
            for (String value : entry.getValue()) {
                if (name.endsWith("[]")) {
                    String kind = name.substring(0, name.length() - 2);
                    statistics.add(kind + ":" + value);
                    JsonObject post = posts.get(Long.parseLong(value));
                    if (kind.equals("views") && post != null) {
                        post.addProperty("views", post.get("views").getAsInt() + 1);
                    }
                    counted.addProperty(kind, counted.has(kind) ? counted.get(kind).getAsInt() + 1 : 1);
                } else if (name.startsWith("galleryViewRate[")) {
                    statistics.add("galleryViewRate:" + name.substring(16, name.length() - 1) + "=" + value);
                    counted.addProperty("galleryViewRate", 1);
                }
            }
        }
        return counted;
    }

    /** Answers the video files of each listed id; the hash must be md5(list + site_id). */
    private void checkList(HttpExchange exchange, Map<String, List<String>> params) throws IOException {
        String list = first(params, "list");
        String expected = hex(md5(list + first(params, "site_id")));
        if (!expected.equals(first(params, "hash"))) {
            send(exchange, 403, status("403", "Bad hash"));
            return;
        }
        List<String> ids = new ArrayList<>();
        if (list.startsWith("[")) {
            for (JsonElement id : new JsonParser().parse(list).getAsJsonArray()) ids.add(id.getAsString());
        } else {
            for (String id : list.split(",")) ids.add(id.trim());
        }
        JsonObject result = new JsonObject();
        for (String id : ids) {
            if (videos.containsKey(id)) result.add(id, videos.get(id));
        }
        send(exchange, 200, result);
    }

    private JsonObject authorization(String token) {
        JsonObject response = new JsonObject();
        response.addProperty("access-token", token);
        String portal = users.get(token).get("portal");
        response.addProperty("poratal", portal == null ? 0 : Integer.parseInt(portal));
        return response;
    }

    private static JsonObject author(JsonObject profile) {
        JsonObject author = new JsonObject();
        author.add("id", profile.get("id"));
        author.add("name", profile.get("name"));
        author.add("avatar", profile.get("photo"));
        return author;
    }

    /** The ServerInformationResponse shape: code, status (1 for a 2xx code) and message. */
    private static JsonObject status(String code, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("status", code.startsWith("2") ? 1 : 0);
        response.addProperty("message", message);
        return response;
    }

    private void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, List<String>> parse(String encoded) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!params.containsKey(name)) params.put(name, new ArrayList<>());
            params.get(name).add(value);
        }
        return params;
    }

    private static Map<String, String> single(Map<String, List<String>> params) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) fields.put(entry.getKey(), entry.getValue().get(0));
        return fields;
    }

    private static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(0);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) builder.append(String.format("%02x", b));
        return builder.toString();
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String format(Date date) {
        return dateFormat().format(date);
    }

    private static Date date(JsonObject object, String field) {
        try {
            return dateFormat().parse(object.get(field).getAsString());
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs alone: java stubs.newsserver.NewsServer [port], from the project directory. */
    public static void main(String[] args) throws IOException {
        String url = new NewsServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("News server stand-in at " + url);
    }
}

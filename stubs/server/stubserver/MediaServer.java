package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Working replacement for the media API server at http://media-host.example, which can't be had
 * here. It serves the API that apicore/ContactAPI reads, worked out from the data file
 * media-data.json beside it (a program's "noPosters" names the poster paths it lacks), and a
 * plain placeholder PNG for every image path. It listens on port 80 of the loopback address that
 * the hosts file beside it gives media-host.example. Its user stays "normal" unless a test calls
 * makeMember().
 */
public class MediaServer {
    static final String DIR = "stubs/server/";
    static final String HOST = "http://media-host.example";
    private static HttpServer server;
    private static JsonObject data;
    private static JsonObject user;
    private static List<JsonObject> records;
    private static int orders;

    public static synchronized void start() throws IOException {
        reset();
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("media-host.example"), 80), 0);
        server.createContext("/", MediaServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Back to the data file: its user and its watch records. */
    public static synchronized void reset() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(DIR + "media-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        user = data.getAsJsonObject("user").deepCopy();
        records = new ArrayList<>();
        for (JsonElement r : data.getAsJsonArray("records")) records.add(r.getAsJsonObject());
    }

    /** A test's own call: the user becomes a member. */
    public static synchronized void makeMember() {
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("member").entrySet()) user.add(e.getKey(), e.getValue());
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        query.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.startsWith("/images/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(Paths.get(DIR + "placeholder.png")));
            return;
        }
        JsonObject answer = path.startsWith("/api/") ? api(exchange.getRequestMethod(), path.substring(5), query) : null;
        if (answer == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static synchronized JsonObject api(String method, String path, Map<String, String> q) {
        String[] p = path.split("/");
        boolean get = method.equals("GET");
        if (get && path.equals("categories")) return wrap(data.get("categories"));
        if (get && p.length == 3 && p[0].equals("categories") && p[2].equals("programs")) {
            int id = Integer.parseInt(p[1]);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject program : programs())
                if (category(program) == id || parentOf(category(program)) == id) found.add(summary(program));
            return page(found, number(q, "page", 1), number(q, "pageSize", 20));
        }
        if (get && path.equals("promotions")) {
            JsonArray list = new JsonArray();
            int i = 0;
            for (JsonElement e : data.getAsJsonArray("promotions")) {
                JsonObject promotion = e.getAsJsonObject().deepCopy();
                promotion.addProperty("img", HOST + "/images/promotions/" + ++i + ".png");
                list.add(promotion);
            }
            return wrap(list);
        }
        if (get && path.equals("user")) return wrap(user);
        if (get && path.equals("user/records")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : records) {
                JsonObject program = program(r.get("program_id").getAsInt());
                JsonObject record = new JsonObject();
                record.add("program_id", r.get("program_id"));
                record.add("program_name", program.get("name"));
                JsonObject episode = new JsonObject();
                episode.add("episode_number", r.get("episode_number"));
                record.add("episode", episode);
                record.add("play_time_seconds", r.get("play_time_seconds"));
                record.add("program_posters", posters(program));
                list.add(record);
            }
            return page(list, number(q, "page", 1), number(q, "pageSize", 12));
        }
        if (get && p.length == 2 && p[0].equals("programs")) {
            JsonObject program = program(Integer.parseInt(p[1]));
            return program == null ? null : wrap(detail(program));
        }
        if (get && path.equals("search")) {
            String keyword = q.getOrDefault("keyword", "").toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonObject program : programs())
                if (name(program).toLowerCase().contains(keyword)) list.add(summary(program));
            return wrap(list);
        }
        if (get && path.equals("zh_cn/search")) {
            String keyword = q.getOrDefault("keyword", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject program : programs())
                if (!keyword.isEmpty() && name(program).contains(keyword)) found.add(summary(program));
            return page(found, number(q, "page", 1), 6);
        }
        if (!get && path.equals("orders")) {
            for (JsonElement e : data.getAsJsonArray("products")) {
                JsonObject product = e.getAsJsonObject();
                if (product.get("id").getAsString().equals(q.get("product_id"))) {
                    JsonObject order = new JsonObject();
                    order.addProperty("out_trade_no", "T" + System.currentTimeMillis() + ++orders);
                    order.addProperty("desc", "订购" + product.get("name").getAsString());
                    order.add("product", product);
                    return wrap(order);
                }
            }
            return null;
        }
        if (!get && p.length == 2 && (p[0].equals("addRecord") || p[0].equals("removeRecord"))) {
            int id = Integer.parseInt(p[1]);
            if (program(id) == null) return null;
            JsonObject record = null;
            for (JsonObject r : new ArrayList<>(records))
                if (r.get("program_id").getAsInt() == id) records.remove(record = r);
            if (p[0].equals("addRecord")) {
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("program_id", id);
                    record.addProperty("episode_number", 1);
                    record.addProperty("play_time_seconds", 0);
                }
                records.add(0, record);
            }
            return wrap(new JsonObject());
        }
        return null;
    }

    private static List<JsonObject> programs() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("programs")) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject program(int id) {
        for (JsonObject program : programs()) if (program.get("id").getAsInt() == id) return program;
        return null;
    }

    private static String name(JsonObject program) {
        return program.get("name").getAsString();
    }

    private static int category(JsonObject program) {
        return program.get("category").getAsInt();
    }

    /** The category that holds a subcategory, or 0. */
    private static int parentOf(int sub) {
        for (JsonElement e : data.getAsJsonArray("categories"))
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("subCategories"))
                if (s.getAsJsonObject().get("id").getAsInt() == sub) return e.getAsJsonObject().get("id").getAsInt();
        return 0;
    }

    private static JsonObject posters(JsonObject program) {
        JsonObject posters = new JsonObject();
        for (String kind : new String[]{"vertical", "horizontal", "record"})
            if (!program.has("noPosters") || !program.get("noPosters").getAsString().contains(kind))
                posters.addProperty(kind, "/images/programs/" + program.get("id") + "/" + kind + ".png");
        return posters;
    }

    private static JsonObject summary(JsonObject program) {
        JsonObject summary = new JsonObject();
        summary.add("id", program.get("id"));
        summary.add("name", program.get("name"));
        summary.add("posters", posters(program));
        return summary;
    }

    /** The program with its episodes (the first "free" ones open to all) and up to 6 others of its category. */
    private static JsonObject detail(JsonObject program) {
        JsonObject detail = summary(program);
        for (String key : new String[]{"country", "playCount", "introduce"}) detail.add(key, program.get(key));
        int id = program.get("id").getAsInt();
        JsonArray episodes = new JsonArray();
        for (int n = 1; n <= program.get("episodes").getAsInt(); n++) {
            JsonObject episode = new JsonObject();
            episode.addProperty("id", id * 1000 + n);
            episode.addProperty("program_id", id);
            episode.addProperty("episode_number", n);
            episode.addProperty("play_url", HOST + "/videos/" + id + "/" + n + ".mp4");
            episode.addProperty("status", n <= program.get("free").getAsInt() ? 1 : 0);
            episodes.add(episode);
        }
        detail.add("episodes", episodes);
        JsonArray others = new JsonArray();
        for (JsonObject other : programs())
            if (others.size() < 6 && other != program && parentOf(category(other)) == parentOf(category(program)))
                others.add(summary(other));
        detail.add("programs", others);
        return detail;
    }

    private static JsonObject page(List<JsonObject> all, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", all.size());
        pagination.addProperty("per_page", size);
        pagination.addProperty("current_page", page);
        pagination.addProperty("total_pages", Math.max(1, (all.size() + size - 1) / size));
        JsonObject meta = new JsonObject();
        meta.add("pagination", pagination);
        JsonObject answer = wrap(list);
        answer.add("meta", meta);
        return answer;
    }

    private static JsonObject wrap(JsonElement element) {
        JsonObject answer = new JsonObject();
        answer.add("data", element);
        return answer;
    }

    private static int number(Map<String, String> q, String key, int otherwise) {
        return q.containsKey(key) ? Integer.parseInt(q.get(key)) : otherwise;
    }

    static Map<String, String> form(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }
}

/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on this machine that
 * answers every call the app's API classes make, computed from a JSON data file and the request.
 * Data file: {"emoticons": [{"name", "png"}], "packages": [{"name", "section", "png"}]}; "png"
 * names a picture file relative to the data file. The hot list is all emoticons in file order.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class StubServer {

    public static final String DEFAULT_DATA = "stubs/data.json";

    private static final Gson GSON = new Gson();

    /** One emoticon or package of the data file. */
    static class Item {
        String name;
        String section;
        String png;
    }

    static class Data {
        List<Item> emoticons = new ArrayList<>();
        List<Item> packages = new ArrayList<>();
    }

    private final HttpServer mServer;
    private final Path mDir;
    private final Data mData;

    /**
     * Starts serving the data file on a free port of this machine.
     */
    public StubServer(String dataFile) throws IOException {
        Path file = Path.of(dataFile).toAbsolutePath();
        mDir = file.getParent();
        mData = GSON.fromJson(Files.readString(file), Data.class);
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String q = query.getOrDefault("q", "").toLowerCase();
        Predicate<Item> found = item -> item.name.toLowerCase().contains(q);
        Object reply;
        switch (path) {
            case "/lists/hot":
                reply = emoticonList("hot", page(mData.emoticons, query, 1));
                break;
            case "/emoticons/random":
                reply = emoticonList("random", random(mData.emoticons, query));
                break;
            case "/emoticons/search":
                reply = emoticonList("search", page(filter(mData.emoticons, found), query, 0));
                break;
            case "/packages":
                reply = packages(page(filter(mData.packages, item -> item.section.equals(query.get("section"))), query, 1));
                break;
            case "/packages/search":
                reply = packages(page(filter(mData.packages, found), query, 1));
                break;
            case "/packages/random":
                reply = packages(random(mData.packages, query));
                break;
            default:
                Path picture = mDir.resolve(path.replaceFirst("^/files/", ""));
                boolean exists = path.startsWith("/files/") && Files.isRegularFile(picture);
                send(exchange, exists ? 200 : 404, exists ? Files.readAllBytes(picture) : new byte[0]);
                return;
        }
        send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static List<Item> filter(List<Item> items, Predicate<Item> keep) {
        List<Item> kept = new ArrayList<>(items);
        kept.removeIf(keep.negate());
        return kept;
    }

    /** The page of "limit" items asked for, where "first" is the number of the first page. */
    private static List<Item> page(List<Item> items, Map<String, String> query, int first) {
        int limit = Integer.parseInt(query.get("limit"));
        int from = Math.min(items.size(), (Integer.parseInt(query.get("page")) - first) * limit);
        return items.subList(from, Math.min(items.size(), from + limit));
    }

    /** "count" items picked at random, each at most once. */
    private static List<Item> random(List<Item> items, Map<String, String> query) {
        List<Item> shuffled = new ArrayList<>(items);
        Collections.shuffle(shuffled);
        return shuffled.subList(0, Math.min(shuffled.size(), Integer.parseInt(query.get("count"))));
    }

    private String url(Item item) {
        return getAddress() + "/files/" + item.png;
    }

    private Map<String, Object> emoticonList(String id, List<Item> items) {
        List<Object> emoticons = new ArrayList<>();
        for (Item item : items) {
            String url = url(item);
            emoticons.add(Map.of("id", "e" + mData.emoticons.indexOf(item), "name", item.name,
                    "urls", Map.of("FULL", url, "MEDIUM", url)));
        }
        return Map.of("id", id, "emoticons", emoticons);
    }

    private List<Object> packages(List<Item> items) {
        List<Object> packages = new ArrayList<>();
        for (Item item : items) {
            String id = "p" + mData.packages.indexOf(item);
            packages.add(Map.of("id", id, "name", item.name,
                    "cover_detail", Map.of("id", id + "c", "medium_url", url(item), "full_url", url(item))));
        }
        return packages;
    }
}

/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on this machine that
 * answers every call of the app's API classes, computed from a JSON data file and the request.
 * Data file: {"emoticons": [{"name", "png"}], "packages": [{"name", "section", "png"}]}, where
 * "png" is a picture file beside the data file. The hot list is every emoticon in file order.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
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

    /** An emoticon or a package of the data file. */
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
        mDir = Path.of(dataFile).toAbsolutePath().getParent();
        mData = GSON.fromJson(Files.readString(Path.of(dataFile)), Data.class);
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
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        Predicate<Item> found = item -> item.name.toLowerCase().contains(query.getOrDefault("q", "").toLowerCase());
        Object reply = switch (path) {
            case "/lists/hot" -> emoticons("hot", page(mData.emoticons, query, 1));
            case "/emoticons/random" -> emoticons("random", random(mData.emoticons, query));
            case "/emoticons/search" -> emoticons("search", page(filter(mData.emoticons, found), query, 0));
            case "/packages" -> packages(page(filter(mData.packages, item -> item.section.equals(query.get("section"))), query, 1));
            case "/packages/search" -> packages(page(filter(mData.packages, found), query, 1));
            case "/packages/random" -> packages(random(mData.packages, query));
            default -> null;
        };
        Path picture = mDir.resolve(path.replaceFirst("^/files/", ""));
        byte[] body = reply != null ? GSON.toJson(reply).getBytes(StandardCharsets.UTF_8)
                : path.startsWith("/files/") && Files.isRegularFile(picture) ? Files.readAllBytes(picture) : null;
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        exchange.getResponseBody().write(body == null ? new byte[0] : body);
        exchange.close();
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

    private Map<String, Object> emoticons(String id, List<Item> items) {
        List<Object> emoticons = new ArrayList<>();
        for (Item item : items) {
            emoticons.add(Map.of("id", "e" + mData.emoticons.indexOf(item), "name", item.name,
                    "urls", Map.of("FULL", url(item), "MEDIUM", url(item))));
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

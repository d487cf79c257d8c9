// Stands in for the plug-in's content backend: answers the five store API paths and serves the
// cover images, all computed from stubs/data/store.json and stubs/data/img/ (paths relative to the
// working directory, the project root). Loopback only.
package host.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentServer {

    private static final Path DATA_FILE = Paths.get("stubs/data/store.json");
    private static final Path IMG_DIR = Paths.get("stubs/data/img");
    private static final Pattern IMG_PATH = Pattern.compile("/img/([A-Za-z0-9_-]+\\.png)");
    private static final int BLOCKS_PER_PAGE = 3;
    private static final int SHOWS_PER_PAGE = 6;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;

    private ContentServer(HttpServer server, ExecutorService executor, JsonObject data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and starts serving on daemon threads. */
    public static ContentServer start(int port) {
        try {
            JsonObject data;
            try (Reader reader = Files.newBufferedReader(DATA_FILE, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "content-server");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(executor);
            ContentServer cs = new ContentServer(http, executor, data);
            http.createContext("/", cs::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(http::start, "content-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return cs;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        ContentServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ContentServer on http://127.0.0.1:" + cs.getPort());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            cs.stop();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            JsonElement body;
            switch (path) {
                case "/bookstore/nav":
                    body = nav();
                    break;
                case "/tv/client/search/index":
                    body = searchIndex();
                    break;
                case "/bookstore/frequency_list":
                    body = frequencyList(page(query.get("page")), query.get("id"));
                    break;
                case "/bookstore/section/more/list":
                    body = moreList(page(query.get("pageNo")), query.get("categoryId"));
                    break;
                case "/task_api/task/list/by_types":
                    body = goldTasks();
                    break;
                default:
                    Matcher m = IMG_PATH.matcher(path);
                    Path file = m.matches() ? IMG_DIR.resolve(m.group(1)) : null;
                    if (file != null && Files.isRegularFile(file)) {
                        send(ex, 200, "image/png", Files.readAllBytes(file));
                    } else {
                        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    }
                    return;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", "0");
            envelope.addProperty("msg", "ok");
            envelope.add("body", body);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** body {"list":[tabs]}: each tab without its blocks. */
    private JsonObject nav() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tabs")) {
            JsonObject tab = e.getAsJsonObject().deepCopy();
            tab.remove("blocks");
            list.add(tab);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return body;
    }

    private JsonObject searchIndex() {
        JsonObject body = new JsonObject();
        body.add("keywords", data.getAsJsonArray("hot_words").deepCopy());
        return body;
    }

    /** The blocks of the tab whose key is id, BLOCKS_PER_PAGE a page. */
    private JsonObject frequencyList(int page, String tabKey) {
        JsonArray blocks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tabs")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(tabKey)) {
                blocks = e.getAsJsonObject().getAsJsonArray("blocks");
                break;
            }
        }
        JsonArray list = new JsonArray();
        int from = (page - 1) * BLOCKS_PER_PAGE;
        for (int i = from; i < Math.min(from + BLOCKS_PER_PAGE, blocks.size()); i++) {
            list.add(block(blocks.get(i).getAsJsonObject()));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("current_page", page);
        pageInfo.addProperty("have_next_page", from + BLOCKS_PER_PAGE < blocks.size());
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.add("page_info", pageInfo);
        return body;
    }

    /** body {"tv_show_list":[…]}: the shows of the block with that id, SHOWS_PER_PAGE a page. */
    private JsonObject moreList(int page, String blockId) {
        JsonArray ids = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("tabs")) {
            for (JsonElement b : t.getAsJsonObject().getAsJsonArray("blocks")) {
                JsonObject block = b.getAsJsonObject();
                if (block.get("id").getAsString().equals(blockId) && block.has("show_ids")) {
                    ids = block.getAsJsonArray("show_ids");
                }
            }
        }
        JsonArray shows = new JsonArray();
        int from = (page - 1) * SHOWS_PER_PAGE;
        for (int i = from; i < Math.min(from + SHOWS_PER_PAGE, ids.size()); i++) {
            shows.add(show(ids.get(i).getAsString()));
        }
        JsonObject body = new JsonObject();
        body.add("tv_show_list", shows);
        return body;
    }

    /** One duration_stabilization_content task listing every show that carries a gold amount. */
    private JsonArray goldTasks() {
        JsonArray subTasks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("shows")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.has("gold")) continue;
            String id = s.get("id").getAsString();
            JsonObject gift = new JsonObject();
            gift.addProperty("id", "gift_" + id);
            gift.addProperty("type", "gold_coin");
            gift.addProperty("amount", s.get("gold").getAsString());
            JsonArray giftInfo = new JsonArray();
            giftInfo.add(gift);
            JsonObject series = new JsonObject();
            series.addProperty("id", id);
            JsonObject sub = new JsonObject();
            sub.addProperty("id", "task_" + id);
            sub.add("gift_info", giftInfo);
            sub.add("tv_series", series);
            subTasks.add(sub);
        }
        JsonObject task = new JsonObject();
        task.addProperty("id", "1");
        task.addProperty("type", "duration_stabilization_content");
        task.add("sub_task_list", subTasks);
        JsonArray body = new JsonArray();
        body.add(task);
        return body;
    }

    /** A block as sent: show_ids become tv_shows, banner images get the server's address. */
    private JsonObject block(JsonObject src) {
        JsonObject out = src.deepCopy();
        out.remove("show_ids");
        if (src.has("show_ids")) {
            JsonArray shows = new JsonArray();
            for (JsonElement id : src.getAsJsonArray("show_ids")) shows.add(show(id.getAsString()));
            out.add("tv_shows", shows);
        }
        if (out.has("item_list")) {
            for (JsonElement item : out.getAsJsonArray("item_list")) absolute(item.getAsJsonObject(), "image");
        }
        return out;
    }

    /** A show as sent: without the data file's gold field, covers with the server's address. */
    private JsonObject show(String id) {
        for (JsonElement e : data.getAsJsonArray("shows")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject out = e.getAsJsonObject().deepCopy();
                out.remove("gold");
                absolute(out, "cover");
                absolute(out, "hor_cover");
                return out;
            }
        }
        throw new IllegalStateException("store.json: no show " + id);
    }

    private void absolute(JsonObject o, String field) {
        JsonElement v = o.get(field);
        if (v != null && v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
            o.addProperty(field, "http://127.0.0.1:" + getPort() + v.getAsString());
        }
    }

    /** Missing, invalid or non-positive page numbers mean page 1. */
    private static int page(String value) {
        try {
            int n = Integer.parseInt(value);
            return n >= 1 ? n : 1;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

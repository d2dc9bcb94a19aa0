/*
 * Stand-in for the wallpaper app's admin panel server (the real one is not available).
 * Uses only the JDK. It reads a tab-separated catalogue (header line, one wallpaper per line)
 * and serves, on 127.0.0.1 only, all GET:
 *   /api/categories                         categories with wallpaper counts
 *   /api/recent|featured|popular|random|live?offset=N   wallpaper lists, 10 rows per page
 *   /api/category/{category_id}?offset=N     wallpapers of one category
 *   /upload/...  and  /files/...             a blank grey PNG placeholder for any art
 * Each list numbers its rows from 1 ("no") and returns the rows with no > offset.
 * Run: java adminpanel.AdminPanelServer [catalogue.tsv] [port]   (defaults stubs/server/catalogue.tsv 18080)
 */
package adminpanel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class AdminPanelServer {
    public static final int PAGE = 10;
    private static final String[] COLUMNS = {"image_id", "image_name", "category_id", "category_name", "type",
            "image_upload", "view_count", "download_count", "featured", "tags", "image_resolution",
            "image_size", "image_extension"};
    private static final Pattern CATEGORY_PATH = Pattern.compile("/api/category/(\\d+)");

    /** One catalogue row; fields are keyed by the column names above. */
    private static class Wallpaper {
        final Map<String, String> f = new TreeMap<>();
        int id() { return Integer.parseInt(f.get("image_id")); }
        int views() { return Integer.parseInt(f.get("view_count")); }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Wallpaper> wallpapers;
    private final byte[] placeholderPng;
    private final String baseUrl;

    private AdminPanelServer(int port, List<Wallpaper> wallpapers) throws IOException {
        this.wallpapers = wallpapers;
        this.placeholderPng = makePlaceholder();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://localhost:" + server.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdminPanelServer start(int port, File catalogue) throws IOException {
        return new AdminPanelServer(port, load(catalogue));
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() { return server.getAddress().getPort(); }

    public static void main(String[] args) throws IOException {
        File file = new File(args.length > 0 ? args[0] : "stubs/server/catalogue.tsv");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        AdminPanelServer s = start(port, file);
        System.out.println("Admin panel stand-in serving " + file + " at " + s.baseUrl + "/api/");
    }

    private static List<Wallpaper> load(File file) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        List<Wallpaper> list = new ArrayList<>();
        if (lines.isEmpty()) return list;
        String[] header = lines.get(0).split("\t", -1);
        for (int i = 1; i < lines.size(); i++) {
            if (lines.get(i).trim().isEmpty()) continue;
            String[] cells = lines.get(i).split("\t", -1);
            if (cells.length != header.length) throw new IOException(file + ":" + (i + 1) + ": wrong column count");
            Wallpaper w = new Wallpaper();
            for (int c = 0; c < header.length; c++) w.f.put(header[c].trim(), cells[c].trim());
            for (String col : COLUMNS) {
                if (!w.f.containsKey(col)) throw new IOException(file + ": missing column " + col);
            }
            try { w.id(); w.views(); Integer.parseInt(w.f.get("download_count")); }
            catch (NumberFormatException e) { throw new IOException(file + ":" + (i + 1) + ": bad number", e); }
            list.add(w);
        }
        return list;
    }

    private static byte[] makePlaceholder() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, 0xDDDDDD);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"GET".equals(ex.getRequestMethod())) { error(ex, 405, "method not allowed"); return; }
            if (path.startsWith("/upload/") || path.startsWith("/files/")) {
                send(ex, 200, "image/png", placeholderPng);
                return;
            }
            if (path.equals("/api/categories")) { json(ex, categoriesJson()); return; }
            List<Wallpaper> list = new ArrayList<>(wallpapers);
            Comparator<Wallpaper> newest = (a, b) -> Integer.compare(b.id(), a.id());
            Matcher m = CATEGORY_PATH.matcher(path);
            if (path.equals("/api/recent")) {
                list.sort(newest);
            } else if (path.equals("/api/featured")) {
                list.removeIf(w -> !"yes".equals(w.f.get("featured")));
                list.sort(newest);
            } else if (path.equals("/api/popular")) {
                list.sort((a, b) -> Integer.compare(b.views(), a.views()));
            } else if (path.equals("/api/random")) {
                Collections.shuffle(list);
            } else if (path.equals("/api/live")) {
                list.removeIf(w -> !"video/mp4".equals(w.f.get("image_extension")));
                list.sort(newest);
            } else if (m.matches()) {
                list.removeIf(w -> !m.group(1).equals(w.f.get("category_id")));
                list.sort(newest);
            } else {
                error(ex, 404, "not found: " + path);
                return;
            }
            int offset;
            try { offset = Math.max(0, Integer.parseInt(queryParam(ex, "offset", "0"))); }
            catch (NumberFormatException e) { error(ex, 400, "bad offset"); return; }
            json(ex, pageJson(list, offset));
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private String categoriesJson() {
        Map<Integer, String> names = new TreeMap<>();
        Map<Integer, Integer> counts = new TreeMap<>();
        for (Wallpaper w : wallpapers) {
            int id = Integer.parseInt(w.f.get("category_id"));
            names.putIfAbsent(id, w.f.get("category_name"));
            counts.merge(id, 1, Integer::sum);
        }
        StringBuilder sb = new StringBuilder("[");
        for (Integer id : names.keySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"category_id\":").append(quote(String.valueOf(id)))
              .append(",\"category_name\":").append(quote(names.get(id)))
              .append(",\"category_image\":").append(quote("category_" + id + ".jpg"))
              .append(",\"total_wallpaper\":").append(quote(String.valueOf(counts.get(id)))).append('}');
        }
        return sb.append(']').toString();
    }

    private String pageJson(List<Wallpaper> list, int offset) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = offset; i < list.size() && i < offset + PAGE; i++) {
            Map<String, String> f = list.get(i).f;
            String url = "url".equals(f.get("type")) ? baseUrl + "/files/" + f.get("image_upload") : "";
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"no\":").append(quote(String.valueOf(i + 1)))
              .append(",\"image_id\":").append(quote(f.get("image_id")))
              .append(",\"image_upload\":").append(quote(f.get("image_upload")))
              .append(",\"image_url\":").append(quote(url))
              .append(",\"type\":").append(quote(f.get("type")))
              .append(",\"view_count\":").append(Integer.parseInt(f.get("view_count")))
              .append(",\"download_count\":").append(Integer.parseInt(f.get("download_count")));
            for (String key : new String[]{"featured", "tags", "image_name", "image_resolution", "image_size",
                    "image_extension", "category_id", "category_name"}) {
                sb.append(",\"").append(key).append("\":").append(quote(f.get(key)));
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    private static String queryParam(HttpExchange ex, String name, String def) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return def;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) return URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return def;
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        byte[] body = ("{\"error\":" + quote(message) + "}").getBytes(StandardCharsets.UTF_8);
        send(ex, code, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}

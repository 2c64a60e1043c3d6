/* Stand-in for the wallpaper backend (not served here): a small HTTP server on 127.0.0.1 that answers
 * every endpoint of Service/ApiInterface under /api/, the banner list under /banner/, the wallpaper
 * files under /wallpaper/{thumb,hd,4k,live}/ and the files named by the bundled catalogs, all from
 * its data file. System properties: wallserver.port (default 8089) and wallserver.data (default
 * stubs/data/wallserver.json, relative to the working directory). Images are placeholders drawn on
 * request; videos are a few fixed bytes. */
package wallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * All handlers run on the server's single dispatcher thread, so the in-memory state needs no locks.
 */
public class WallServer {

    private static WallServer running;

    private final HttpServer server;
    private final JsonObject data;
    private final Set<String> tokens = new HashSet<>();
    /** Registered devices by deviceID, each the record verifydetails answers with. */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<Integer, Integer> likes = new HashMap<>();
    /** Served file names without extension, per wallpaper folder (thumb, hd, 4k, live). */
    private final Map<String, Set<String>> folders = new HashMap<>();
    /** URL paths named by the bundled catalogs. */
    private final Set<String> catalogPaths = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    public static synchronized WallServer start() throws IOException {
        if (running == null) {
            running = new WallServer();
            running.server.start();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("WallServer listening on " + running.server.getAddress());
        Thread.currentThread().join();
    }

    private WallServer() throws IOException {
        data = readJson(System.getProperty("wallserver.data", "stubs/data/wallserver.json"));
        for (String folder : new String[]{"thumb", "hd", "4k", "live"}) {
            folders.put(folder, new HashSet<>());
        }
        for (JsonElement element : data.getAsJsonArray("images")) {
            JsonObject image = element.getAsJsonObject();
            String album = image.get("albumImage").getAsString();
            likes.put(image.get("imageID").getAsInt(), image.get("likes").getAsInt());
            folders.get("thumb").add(base(album));
            if (album.endsWith(".jpg")) {
                // A live item: its video is the album name with "thumbnail" turned into "mov".
                folders.get("live").add(base(album.replace("thumbnail", "mov")));
            } else {
                folders.get("hd").add(album.replace("_thb", "_hd"));
                folders.get("4k").add(album.replace("_thb", "_uhd"));
            }
        }
        for (JsonElement category : data.getAsJsonArray("categories")) {
            folders.get("thumb").add(base(category.getAsJsonObject().get("categoryImage").getAsString()));
        }
        for (JsonElement banner : data.getAsJsonArray("banners")) {
            folders.get("thumb").add(base(banner.getAsJsonObject().get("image").getAsString()));
        }
        for (JsonElement catalog : data.getAsJsonArray("catalogs")) {
            collectUrls(readJson(catalog.getAsString()));
        }
        int port = Integer.parseInt(System.getProperty("wallserver.port", "8089"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/", this::files);
    }

    private static JsonObject readJson(String path) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void collectUrls(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                collectUrls(entry.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collectUrls(item);
            }
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("http")) {
            catalogPaths.add(URI.create(element.getAsString()).getPath());
        }
    }

    /** A file name without its extension: "a_thb.webp" and "a_thb" both give "a_thb". */
    private static String base(String name) {
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    // ---- API ----

    private void api(HttpExchange exchange) throws IOException {
        String endpoint = path(exchange).substring("/api/".length());
        try {
            if (endpoint.equals("token")) {
                String token = new BigInteger(128, random).toString(16);
                tokens.add(token);
                JsonObject body = new JsonObject();
                body.addProperty("token", token);
                send(exchange, 200, body);
                return;
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                send(exchange, 401, status(401));
                return;
            }
            switch (endpoint) {
                case "verifydetails":
                    verify(exchange);
                    break;
                case "userdetails":
                    register(exchange);
                    break;
                case "imageCategory":
                    categories(exchange, Integer.parseInt(header(exchange, "parentid")));
                    break;
                case "imageGallery":
                    String index = exchange.getRequestHeaders().getFirst("indexnumber");
                    if (index == null) {
                        trending(exchange);
                    } else {
                        gallery(exchange, Integer.parseInt(index));
                    }
                    break;
                case "imageGallery/home":
                    home(exchange);
                    break;
                case "imageLikeDislike":
                    like(exchange, Integer.parseInt(header(exchange, "imageid")), header(exchange, "action"));
                    break;
                default:
                    send(exchange, 404, status(404));
            }
        } catch (IllegalArgumentException e) {
            // A missing or non-numeric header.
            send(exchange, 400, status(400));
        }
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        if (value == null) {
            throw new IllegalArgumentException(name);
        }
        return value;
    }

    private static JsonObject requestBody(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** {"status":200,"data":[record]} for a registered device, else {"status":404,"data":[]}. */
    private void verify(HttpExchange exchange) throws IOException {
        JsonObject device = devices.get(requestBody(exchange).get("deviceID").getAsString());
        JsonObject body = status(device == null ? 404 : 200);
        JsonArray list = new JsonArray();
        if (device != null) {
            list.add(device);
        }
        body.add("data", list);
        send(exchange, 200, body);
    }

    /** Registers (or updates) the device from the body and answers like verify. */
    private void register(HttpExchange exchange) throws IOException {
        JsonObject input = requestBody(exchange);
        String deviceID = input.get("deviceID").getAsString();
        JsonObject old = devices.get(deviceID);
        JsonObject device = new JsonObject();
        device.addProperty("id", old == null ? devices.size() + 1 : old.get("id").getAsInt());
        device.addProperty("purchase_status", input.get("purchase_status").getAsInt());
        device.addProperty("deviceID", deviceID);
        device.add("purchase_start_time", input.get("purchase_start_time"));
        device.add("purchase_end_time", input.get("purchase_end_time"));
        devices.put(deviceID, device);
        JsonObject body = status(200);
        JsonArray list = new JsonArray();
        list.add(device);
        body.add("data", list);
        send(exchange, 200, body);
    }

    /** {"status":200,"total_category":n,"data":[{categoryID,categoryName,categoryImage}]}. */
    private void categories(HttpExchange exchange, int parentId) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("parentID").getAsInt() == parentId) {
                JsonObject item = new JsonObject();
                item.add("categoryID", category.get("categoryID"));
                item.add("categoryName", category.get("categoryName"));
                item.add("categoryImage", category.get("categoryImage"));
                list.add(item);
            }
        }
        JsonObject body = status(200);
        body.addProperty("total_category", list.size());
        body.add("data", list);
        send(exchange, 200, body);
    }

    /**
     * The whole category in one answer: the app sends no page number (its load-more repeats the
     * call and keeps unseen ids), so rowsPerPage equals totalRecords.
     */
    private void gallery(HttpExchange exchange, int categoryId) throws IOException {
        if (category(categoryId) == null) {
            send(exchange, 404, status(404));
            return;
        }
        List<JsonObject> images = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("images")) {
            if (element.getAsJsonObject().get("categoryID").getAsInt() == categoryId) {
                images.add(element.getAsJsonObject());
            }
        }
        send(exchange, 200, imageList(images, images.size(), images.size()));
    }

    /** Trending: the trendingCount most liked images, ties by id. */
    private void trending(HttpExchange exchange) throws IOException {
        List<JsonObject> images = allImages();
        images.sort(Comparator.comparing((JsonObject image) -> -likes.get(image.get("imageID").getAsInt()))
                .thenComparing(image -> image.get("imageID").getAsInt()));
        int count = Math.min(data.get("trendingCount").getAsInt(), images.size());
        send(exchange, 200, imageList(images.subList(0, count), images.size(), count));
    }

    /** Home: every image, newest (highest id) first, as {"data":[...]}. */
    private void home(HttpExchange exchange) throws IOException {
        List<JsonObject> images = allImages();
        images.sort(Comparator.comparing(image -> -image.get("imageID").getAsInt()));
        JsonObject body = new JsonObject();
        body.add("data", entries(images));
        send(exchange, 200, body);
    }

    /** "like" adds one, "dislike" takes one away (not below 0); answers the new count. */
    private void like(HttpExchange exchange, int imageId, String action) throws IOException {
        Integer count = likes.get(imageId);
        if (count == null || !(action.equals("like") || action.equals("dislike"))) {
            send(exchange, 404, status(404));
            return;
        }
        count = action.equals("like") ? count + 1 : Math.max(0, count - 1);
        likes.put(imageId, count);
        JsonObject body = status(200);
        body.addProperty("imageID", imageId);
        body.addProperty("likes", count);
        send(exchange, 200, body);
    }

    private JsonObject category(int id) {
        for (JsonElement element : data.getAsJsonArray("categories")) {
            if (element.getAsJsonObject().get("categoryID").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> allImages() {
        List<JsonObject> images = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("images")) {
            images.add(element.getAsJsonObject());
        }
        return images;
    }

    /** {"status":200,"totalRecords":n,"rowsPerPage":m,"data":[...]}. */
    private static JsonObject imageList(List<JsonObject> images, int total, int rows) {
        JsonObject body = status(200);
        body.addProperty("totalRecords", total);
        body.addProperty("rowsPerPage", rows);
        body.add("data", entries(images));
        return body;
    }

    /** Image entries as the app reads them: imageID, categoryID, albumImage and the credits. */
    private static JsonArray entries(List<JsonObject> images) {
        JsonArray list = new JsonArray();
        for (JsonObject image : images) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"imageID", "categoryID", "albumImage", "creatorInfo", "creatorLink", "licence"}) {
                if (image.has(key)) {
                    item.add(key, image.get(key));
                }
            }
            list.add(item);
        }
        return list;
    }

    private static JsonObject status(int status) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        return body;
    }

    // ---- files ----

    private void files(HttpExchange exchange) throws IOException {
        String path = path(exchange);
        String[] parts = path.split("/");
        String name = parts[parts.length - 1];
        if (path.equals("/banner/wbanner.json")) {
            send(exchange, 200, banners());
        } else if (parts.length == 4 && parts[1].equals("wallpaper") && folders.containsKey(parts[2])
                && folders.get(parts[2]).contains(base(name))) {
            sendFile(exchange, name, parts[2].equals("thumb") ? 1 : parts[2].equals("4k") ? 5 : 3);
        } else if (catalogPaths.contains(path)) {
            sendFile(exchange, name, name.contains("thumbnail") ? 1 : 2);
        } else {
            send(exchange, 404, status(404));
        }
    }

    /** {"Data":[{ID,CName,CApi,Image,CImage}]}: ID and CApi are the target category id. */
    private JsonObject banners() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            String id = banner.get("categoryID").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("ID", id);
            item.add("CName", category(Integer.parseInt(id)).get("categoryName"));
            item.addProperty("CApi", id);
            item.add("Image", banner.get("image"));
            item.add("CImage", banner.get("image"));
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("Data", list);
        return body;
    }

    /** An .mp4 gets a few fixed bytes (an MP4 header naming the file); anything else an image. */
    private static void sendFile(HttpExchange exchange, String name, int scale) throws IOException {
        if (name.endsWith(".mp4")) {
            ByteArrayOutputStream video = new ByteArrayOutputStream();
            byte[] label = name.getBytes(StandardCharsets.US_ASCII);
            video.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            video.write(new byte[]{0, 0, 0, (byte) (8 + label.length), 'f', 'r', 'e', 'e'});
            video.write(label);
            send(exchange, 200, "video/mp4", video.toByteArray());
            return;
        }
        // A vertical gradient from a colour derived from the name down to its half.
        int width = 64 * scale;
        int height = 96 * scale;
        int rgb = base(name).hashCode() & 0xffffff;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            double shade = 1 - 0.5 * y / height;
            int row = (int) (((rgb >> 16) & 255) * shade) << 16 | (int) (((rgb >> 8) & 255) * shade) << 8
                    | (int) ((rgb & 255) * shade);
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, row);
            }
        }
        boolean jpeg = name.endsWith(".jpg") || name.endsWith(".jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, jpeg ? "jpg" : "png", bytes);
        send(exchange, 200, jpeg ? "image/jpeg" : "image/png", bytes.toByteArray());
    }

    // ---- plumbing ----

    /** The request path with repeated slashes folded ("/wallpaper//thumb/x" is "/wallpaper/thumb/x"). */
    private static String path(HttpExchange exchange) {
        return exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

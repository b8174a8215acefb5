// Stand-in for the shop's PHP backend: a small in-memory HTTP server answering every ShopApi endpoint (stubs/backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** In-memory table store plus the HTTP plumbing; the endpoint handlers are in {@link Endpoints}. */
public final class ShopBackend {

    static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mOYhwMwDC0JAE16doHOStijAAAAAElFTkSuQmCC");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /** A request's text values (form fields and URL query) and its uploaded file, if any. */
    static final class Request {
        final Map<String, String> params = new HashMap<>();
        String fileName;
        byte[] file;

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        boolean has(String key) {
            return params.containsKey(key);
        }
    }

    interface Endpoint {
        JsonObject handle(Request request) throws Exception;
    }

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> seededImages = new HashSet<>();
    final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer server;
    private int uploadCount;

    public static ShopBackend start(int port) throws IOException {
        ShopBackend backend = new ShopBackend();
        backend.loadSeed(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
        Endpoints.register(backend);
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        ShopBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The live rows of a table; changes made by the endpoints show here. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** From now on answers the endpoint at path with this JSON, for replies that the seed's rows cannot give. */
    public synchronized void answer(String path, String json) {
        endpoints.put(path, request -> JsonParser.parseString(json).getAsJsonObject());
    }

    private void loadSeed(String json) {
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            if (entry.getKey().startsWith("_")) continue;
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonObject row = element.getAsJsonObject();
                for (String key : new ArrayList<>(row.keySet())) {
                    JsonElement value = row.get(key);
                    if (value.isJsonObject() && value.getAsJsonObject().has("days_ago")) {
                        JsonObject when = value.getAsJsonObject();
                        row.addProperty(key, LocalDate.now().minusDays(when.get("days_ago").getAsLong())
                                + " " + (when.has("time") ? when.get("time").getAsString() : "10:00:00"));
                    } else if (key.endsWith("image")) {
                        seededImages.add(value.getAsString());
                    }
                }
                table(entry.getKey()).add(row);
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("uploads/") && exchange.getRequestMethod().equals("GET")) {
                String file = path.substring(path.lastIndexOf('/') + 1);
                byte[] image;
                synchronized (this) {
                    image = uploads.get(path.substring("uploads/".length()));
                }
                if (image == null && seededImages.contains(file)) image = PLACEHOLDER_PNG;
                String type = image == PLACEHOLDER_PNG ? "image/png" : URLConnection.guessContentTypeFromName(file);
                send(exchange, image == null ? 404 : 200, type == null ? "image/jpeg" : type, image);
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null || !exchange.getRequestMethod().equals("POST")) {
                send(exchange, 404, "text/plain", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = parse(exchange);
            String reply;
            try {
                synchronized (this) {
                    reply = endpoint.handle(request).toString();
                }
            } catch (Exception e) {
                reply = reply(false, "Server error: " + e).toString();
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (body == null) body = new byte[0];
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) exchange.getResponseBody().write(body);
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        decodeForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 maps every byte to one char, so file bytes survive the round trip.
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
                Matcher name = NAME.matcher(headers);
                Matcher fileName = FILE_NAME.matcher(headers);
                if (fileName.find() && !content.isEmpty()) {
                    request.fileName = fileName.group(1);
                    request.file = content.getBytes(StandardCharsets.ISO_8859_1);
                } else if (name.find() && !content.isEmpty()) {
                    request.params.put(name.group(1),
                            new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** Stores an uploaded file under a new name and returns that name, or null when no file came. */
    String saveUpload(Request request, String kind) {
        if (request.file == null) return null;
        String name = request.fileName == null ? "" : request.fileName;
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String stored = kind + "_" + (++uploadCount) + "_" + System.currentTimeMillis() + extension;
        uploads.put(kind + "/" + stored, request.file);
        return stored;
    }

    // ---- table helpers used by the endpoints ----

    /** Rows whose keys equal the request's values; an empty branch_id means every branch. */
    List<JsonObject> where(String table, Request request, String... keys) {
        return table(table).stream().filter(row -> {
            for (String key : keys) {
                String value = request.get(key);
                if (!(value.isEmpty() && key.equals("branch_id")) && !value.equals(text(row, key))) return false;
            }
            return true;
        }).collect(Collectors.toList());
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (text(row, key).equals(value)) return row;
        }
        return null;
    }

    String nextId(String table, String key) {
        int max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(text(row, key)));
            } catch (NumberFormatException ignored) {
                // rows with a non-numeric id do not take part
            }
        }
        return String.valueOf(max + 1);
    }

    static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Copies request values onto a row: "rowKey=requestKey" or "key"; values the request left out stay. */
    static JsonObject assign(JsonObject row, Request request, String... mappings) {
        for (String mapping : mappings) {
            String[] keys = mapping.split("=");
            String from = keys[keys.length - 1];
            if (request.has(from)) row.addProperty(keys[0], request.get(from));
        }
        return row;
    }

    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) out.addProperty(key, text(row, key));
        return out;
    }

    static JsonObject reply(boolean success, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("response", success);
        out.addProperty("message", message);
        return out;
    }

    /** A list reply; no rows gives response false with the message and an empty data array. */
    static JsonObject list(List<JsonObject> rows, String emptyMessage) {
        JsonObject out = reply(!rows.isEmpty(), rows.isEmpty() ? emptyMessage : "Data found");
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        out.add("data", data);
        return out;
    }
}

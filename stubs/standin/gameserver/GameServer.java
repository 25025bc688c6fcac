/*
 * Stand-in for the game's own server (the API behind app.network3.ApiClient / app.api.GameApiService
 * and the picture CDN behind CdnClient, and the OAuth login of auth.impl.ServerLoginTask), which can't be had. A small HTTP server on this machine,
 * at the address of the "game.server.url" setting; when the setting is unset it takes a free port
 * of localhost and sets the setting to it, so the app's clients find it. It answers each
 * call from the data it holds (puzzles, categories, collections, daily pictures, banners, config,
 * the rank and journey events)
 * and keeps what it is sent (user data, finished and unlocked pictures, shared pictures). Pictures
 * are plain one-colour placeholders.
 */
package standin.gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import standin.ServerStarter;

public final class GameServer {

    public static final String SETTING = "game.server.url";
    public static final String DEFAULT_URL = "http://localhost:0";

    private static GameServer running;

    /** The address of the server, from the setting. */
    public static String baseUrl() {
        return System.getProperty(SETTING, DEFAULT_URL);
    }

    /** Starts the server once for this process; later calls return the running one. */
    public static synchronized GameServer start() {
        if (running == null) {
            GameServer server = new GameServer();
            try {
                server.listen(URI.create(baseUrl()));
                System.setProperty(SETTING, "http://localhost:" + server.socket.getLocalPort());
            } catch (java.net.BindException e) {
                // Another copy of the stand-in in this process (a second class loader) already
                // serves at the setting's address.
            } catch (IOException e) {
                throw new IllegalStateException("game server stand-in can't listen at " + baseUrl(), e);
            }
            server.data = GameData.seed(baseUrl());
            running = server;
        }
        return running;
    }

    /** What the server holds; its picture addresses use the server's own address. */
    public GameData data;
    private final Gson gson = new Gson();
    private ServerSocket socket;

    private void listen(URI uri) throws IOException {
        socket = new ServerSocket(uri.getPort(), 50, InetAddress.getByName(uri.getHost()));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread t = new Thread(() -> serve(client), "game-server-call");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "game-server");
        accept.setDaemon(true);
        accept.start();
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null || requestLine.isEmpty()) {
                    return;
                }
                String[] parts = requestLine.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int i = line.indexOf(':');
                    if (i > 0) {
                        headers.put(line.substring(0, i).trim().toLowerCase(Locale.US), line.substring(i + 1).trim());
                    }
                }
                // Only a Content-Length body is read. A chunked request body, which HTTP/1.1
                // servers must accept, is not decoded here, so its bytes would be read as the next
                // request line.
                int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
                byte[] body = in.readNBytes(length);
                Response response = handle(parts[0], parts[1], headers, new String(body, StandardCharsets.UTF_8));
                // Every code other than 200 goes out with the reason phrase "Not Found", 401
                // included, where HTTP names 401 "Unauthorized". Clients that read only the status
                // code see no difference.
                out.write(("HTTP/1.1 " + response.code + " " + (response.code == 200 ? "OK" : "Not Found") + "\r\n"
                        + "Content-Type: " + response.type + "\r\n"
                        + (response.cookie == null ? "" : "Set-Cookie: " + response.cookie + "\r\n")
                        + "Content-Length: " + response.body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(response.body);
                out.flush();
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }

    static final class Response {
        final int code;
        final String type;
        final byte[] body;
        String cookie;

        Response(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private Response json(Object data) {
        JsonObject envelope = new JsonObject();
        envelope.add("data", gson.toJsonTree(data));
        return new Response(200, "application/json", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private Response raw(JsonElement element) {
        return new Response(200, "application/json", gson.toJson(element).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers one call: method, path with query, request headers and body. */
    Response handle(String method, String target, Map<String, String> headers, String body) {
        URI uri = URI.create(target);
        String path = uri.getPath();
        Map<String, String> query = ServerStarter.parseQuery(uri.getRawQuery());
        String user = headers.getOrDefault("cookie", "");
        if (path.startsWith("/img/")) {
            String name = path.substring("/img/".length());
            return new Response(200, "image/png", placeholderPng(name, 64, 64));
        }
        if (path.startsWith("/origin/")) {
            String name = path.substring("/origin/".length());
            return new Response(200, "image/png", placeholderPng(name, 512, 512));
        }
        int page = parseInt(query.get("page"), 1);
        int pageSize = parseInt(query.get("page_size"), 20);
        synchronized (data) {
            switch (method + " " + path) {
                case "GET /v1/library/":
                    return json(data.page(data.puzzles, page, pageSize, null));
                case "GET /v1/entrypoint/":
                    return json(data.categories);
                case "GET /v1/banner/":
                    return json(data.banners);
                case "GET /v1/collection/":
                    return json(data.collectionPage(page, pageSize));
                case "GET /v1/daily/":
                    return json(data.daily(query.get("start_month"), query.get("end_month")));
                case "GET /v1/config/":
                    return json(new JsonObject());
                case "GET /v1/rec/outstanding":
                    return json(data.page(data.puzzles, 1, 10, null));
                case "GET /v1/source_paint/":
                    return json(data.page(data.puzzles, 1, 10, null));
                case "GET /v1/share_info/":
                    return json(data.shareInfo());
                case "POST /v1/share_info/":
                    data.shared.add(JsonParser.parseString(body));
                    return json(new JsonObject());
                case "POST /v1/oauth/login": {
                    // The OAuth login: a Firebase bearer token opens a session, named by its cookie.
                    String bearer = headers.getOrDefault("authorization", "");
                    if (!bearer.startsWith("Bearer ") || bearer.length() == "Bearer ".length()) {
                        return new Response(401, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                    }
                    Response session = json(new JsonObject());
                    session.cookie = "session=" + Integer.toHexString(bearer.hashCode());
                    return session;
                }
                case "POST /v1/firebase/custom_token/":
                    return json(data.token(JsonParser.parseString(body)));
                case "POST /v1/line/deauthorize/":
                    return json(data.deauthorize());
                case "DELETE /v1/user/me":
                    data.users.remove(user);
                    return json(new JsonObject());
                case "GET /v1/user/conf_data":
                    return json(data.user(user).get("conf_data"));
                case "PUT /v1/user/conf_data":
                    data.user(user).add("conf_data", JsonParser.parseString(body));
                    return raw(new JsonObject());
                case "GET /v1/user/unlocked_pics":
                    return json(data.userList(user, "unlocked_pics"));
                case "GET /v1/user/finished_pics":
                    return json(data.userList(user, "finished_pics"));
                case "PUT /v1/user/pics":
                    data.putPics(user, JsonParser.parseString(body));
                    return raw(new JsonObject());
                case "POST /v1/user/collections":
                    return json(data.collectionsById(JsonParser.parseString(body)));
                case "GET /v2/activity":
                    // The leaderboard's event or the journey.
                    return json("rank".equals(query.get("activity_types")) ? data.rankEvents() : data.journeyEvents());
                default:
                    break;
            }
            if (method.equals("GET") && path.startsWith("/v1/category/")) {
                String id = path.substring("/v1/category/".length());
                return json(data.categoryPage(id, page, pageSize, query.get("last_page_info")));
            }
            if (method.equals("GET") && path.startsWith("/v1/collection/")) {
                return json(data.collectionDetail(path.substring("/v1/collection/".length())));
            }
            if (method.equals("GET") && (path.startsWith("/v1/paint/") || path.startsWith("/v1/global_paint/"))) {
                return json(data.puzzle(path.substring(path.lastIndexOf('/') + 1)));
            }
            if (method.equals("GET") && path.startsWith("/v2/paint/") && path.endsWith("/recommendation/")) {
                // Two lists, as the game reads them: the normal pictures that share a category with
                // the given one, and the others; the game picks one of each, of different categories.
                String id = path.substring("/v2/paint/".length(), path.length() - "/recommendation/".length());
                JsonObject paint = data.puzzle(id);
                JsonArray categories = paint == null ? new JsonArray() : paint.getAsJsonArray("categories");
                JsonArray same = new JsonArray();
                JsonArray others = new JsonArray();
                for (JsonObject p : data.puzzles) {
                    if (p.get("id").getAsString().equals(id) || !"NORMAL".equals(p.get("mode").getAsString())) {
                        continue;
                    }
                    boolean shared = false;
                    for (JsonElement c : p.getAsJsonArray("categories")) {
                        shared |= categories.contains(c);
                    }
                    (shared ? same : others).add(p);
                }
                JsonObject recommendation = new JsonObject();
                recommendation.add("paints1", same);
                recommendation.add("paints2", others);
                recommendation.addProperty("must_different_category", true);
                return json(recommendation);
            }
            if (method.equals("GET") && path.startsWith("/v1/event/")) {
                return json(null);
            }
        }
        return new Response(404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A plain PNG of one colour taken from the name. */
    static byte[] placeholderPng(String name, int width, int height) {
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        byte[] rows = new byte[(width * 3 + 1) * height];
        for (int y = 0; y < height; y++) {
            int row = y * (width * 3 + 1);
            for (int x = 0; x < width; x++) {
                rows[row + 1 + x * 3] = (byte) (rgb >> 16);
                rows[row + 2 + x * 3] = (byte) (rgb >> 8);
                rows[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0}, 0, 5);
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        writeInt(out, content.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(content, 0, content.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(content);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    static List<String> list(String... items) {
        List<String> l = new ArrayList<>();
        for (String s : items) {
            l.add(s);
        }
        return l;
    }
}

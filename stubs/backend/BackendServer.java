// Stand-in for the app's two backend servers (stubs/, see README): it serves the routes of
// ApiService and ContentApi from stubs/backend/data.json on a free port of this machine.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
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
import java.util.UUID;

/**
 * Routes, under /api/: tags/{tag}, article/{slug}, horoscope-by-year, premium (POST),
 * requets_premium, and premium/{vip_id}/{n}, the page a request's url_response names.
 */
public class BackendServer {

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, List<JsonObject>> premiumRequests = new HashMap<>();

    private BackendServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public static BackendServer start(String dataFile) throws IOException {
        return new BackendServer(dataFile);
    }

    /**
     * The base URL that ApiClient's settings point at.
     */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] parts = path.split("/");
        Object reply;
        if (parts.length == 2 && parts[0].equals("tags")) {
            reply = tag(parts[1]);
        } else if (parts.length == 2 && parts[0].equals("article")) {
            reply = article(parts[1]);
        } else if (path.equals("horoscope-by-year")) {
            reply = reading(query.get("year"), query.get("luna"), query.get("male"));
        } else if (path.equals("premium") && exchange.getRequestMethod().equals("POST")) {
            reply = premium(JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject());
        } else if (path.equals("requets_premium")) {
            reply = requests(query.get("vip_id"));
        } else if (parts.length == 3 && parts[0].equals("premium") && premiumRequests.containsKey(parts[1])) {
            reply = premiumPage(premiumRequests.get(parts[1]).get(Integer.parseInt(parts[2])));
        } else {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        if (reply instanceof String) {
            send(exchange, 200, "text/html; charset=utf-8", (String) reply);
        } else {
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson((JsonElement) reply));
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("code", "404");
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.add("error", error);
        return reply;
    }

    private static JsonObject success(String name, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add(name, value);
        return reply;
    }

    private JsonArray articlesTagged(String tag) {
        JsonArray tagged = new JsonArray();
        for (JsonElement article : data.getAsJsonArray("articles")) {
            if (article.getAsJsonObject().getAsJsonArray("tags").contains(new JsonPrimitive(tag))) {
                tagged.add(article);
            }
        }
        return tagged;
    }

    private JsonObject tag(String tag) {
        JsonArray tagged = articlesTagged(tag);
        if (tagged.size() == 0) {
            return error("Unknown tag " + tag);
        }
        JsonObject page = new JsonObject();
        page.add("data", tagged);
        JsonObject articles = new JsonObject();
        articles.add("articles", page);
        return success("data", articles);
    }

    private JsonObject article(String slug) {
        for (JsonElement element : data.getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (article.get("slug").getAsString().equals(slug)) {
                JsonArray relates = articlesTagged(article.getAsJsonArray("tags").get(0).getAsString());
                relates.remove(article);
                JsonObject detail = new JsonObject();
                detail.add("article", article);
                detail.add("articleRelates", relates);
                return success("data", detail);
            }
        }
        return error("Unknown article " + slug);
    }

    private JsonObject reading(String year, String luna, String male) {
        for (JsonElement element : data.getAsJsonArray("readings")) {
            JsonObject reading = element.getAsJsonObject();
            if (reading.get("year").getAsString().equals(year) && reading.get("luna").getAsString().equals(luna)
                    && reading.get("male").getAsString().equals(male)) {
                JsonObject reply = new JsonObject();
                reply.add("data", reading);
                return reply;
            }
        }
        return error("No reading for " + year + " in " + luna);
    }

    private JsonObject premium(JsonObject request) {
        String vipId = request.has("vip_id") && !request.get("vip_id").getAsString().isEmpty()
                ? request.get("vip_id").getAsString() : UUID.randomUUID().toString();
        List<JsonObject> requests = premiumRequests.computeIfAbsent(vipId, id -> new ArrayList<>());
        JsonObject profile = new JsonObject();
        profile.addProperty("vip_id", vipId);
        profile.add("full_name", request.get("full_name"));
        profile.add("solar_birthday", request.get("birthday"));
        profile.add("phone", request.get("phone"));
        profile.addProperty("male", request.get("male").getAsBoolean() ? 1 : 0);
        profile.addProperty("url_response", url() + "premium/" + vipId + "/" + requests.size());
        requests.add(profile);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("vip_id", vipId);
        return reply;
    }

    private JsonObject requests(String vipId) {
        JsonArray list = new JsonArray();
        premiumRequests.getOrDefault(vipId, new ArrayList<>()).forEach(list::add);
        return success("data", list);
    }

    private static String premiumPage(JsonObject profile) {
        return "<h3>" + profile.get("full_name").getAsString() + "</h3><p>Yêu cầu tử vi VIP đang chờ xử lý.</p>";
    }
}

package be.zalvitra.android.phototools.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the community server of shared web links, on 127.0.0.1: keeps the links shared with
 * it (POST /weblinks/add/), lists them with their ids (GET /weblinks/json/) and hides the ones
 * reported (GET /weblinks/json/{id}/report). Kept in memory only.
 */
public class CommunityServer {

    private static final Pattern REPORT = Pattern.compile("/weblinks/json/([^/]+)/report/?");

    private final Gson gson = new Gson();
    private final List<JsonObject> links = new ArrayList<>();
    private final Set<String> reported = new HashSet<>();
    private final HttpServer server;

    public CommunityServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weblinks/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher report = REPORT.matcher(path);
        if (path.equals("/weblinks/add/") && exchange.getRequestMethod().equals("POST")) {
            JsonObject link = gson.fromJson(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8), JsonObject.class);
            link.addProperty("_id", String.valueOf(links.size() + 1));
            links.add(link);
            answer(exchange, 200, link.toString());
        } else if (path.equals("/weblinks/json/")) {
            JsonArray shown = new JsonArray();
            for (JsonObject link : links) {
                if (!reported.contains(link.get("_id").getAsString())) {
                    shown.add(link);
                }
            }
            JsonObject body = new JsonObject();
            body.add("weblinks", shown);
            answer(exchange, 200, body.toString());
        } else if (report.matches()) {
            String id = report.group(1);
            boolean known = false;
            for (JsonObject link : links) {
                known |= link.get("_id").getAsString().equals(id);
            }
            if (known) {
                reported.add(id);
            }
            answer(exchange, known ? 200 : 404, "");
        } else {
            answer(exchange, 404, "");
        }
    }

    private void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

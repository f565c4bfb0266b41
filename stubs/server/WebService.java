// Stand-in for the Doc24 web service (https://api.telemed-service.example), which cannot be had here: a small
// HTTP server (JDK com.sun.net.httpserver + gson) on 127.0.0.1 that serves the ApiService endpoints the app's
// jobs call, with the same paths, fields and JSON shapes, over in-memory data seeded from seed.json.
// The tests and the start command start it and point the app's saved web-service endpoint at url().
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebService {

    /** What an endpoint does with a request: its answer, or an HttpError. */
    interface Endpoint {
        Object handle(Request request);
    }

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    /** tables of the seed file (users, ...), each a list of JSON rows */
    final Map<String, JsonArray> tables = new HashMap<>();

    private WebService() throws IOException {
        JsonObject seed;
        try (InputStream in = WebService.class.getResourceAsStream("/server/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            tables.put(table.getKey(), table.getValue().getAsJsonArray());
        }
        Users.register(this);
        Accounts.register(this);
        Family.register(this);
        HealthRecord.register(this);
        History.register(this);
        Doctors.register(this);
        Chats.register(this);
        Appointments.register(this);
        Consultations.register(this);
        Payments.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static WebService start() throws IOException {
        return new WebService();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint; {name} in the path matches one path segment. */
    void on(String method, String path, Endpoint endpoint) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (m.find()) names.add(m.group(1));
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), names, endpoint));
    }

    JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JsonArray());
    }

    public JsonObject find(String table, String field, Object value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject state(int state, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("estado", state);
        if (message != null) o.addProperty("mensaje", message);
        return o;
    }

    static String newToken() {
        return UUID.randomUUID().toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Request request = new Request(this, exchange);
            answer = null;
            boolean found = false;
            for (Route route : routes) {
                Matcher m = route.path.matcher(request.path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    for (int i = 0; i < route.names.size(); i++) {
                        request.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                    }
                    answer = route.endpoint.handle(request);
                    found = true;
                    break;
                }
            }
            if (!found) throw new HttpError(404, state(0, "no existe " + request.path));
        } catch (HttpError e) {
            status = e.status;
            answer = e.body;
        }
        Raw raw = answer instanceof Raw ? (Raw) answer : null;
        byte[] body = raw != null ? raw.bytes : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw != null ? raw.type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        /** the names of the {path} parameters, in order */
        final List<String> names;
        final Endpoint endpoint;

        Route(String method, Pattern path, List<String> names, Endpoint endpoint) {
            this.method = method;
            this.path = path;
            this.names = names;
            this.endpoint = endpoint;
        }
    }

    /** An answer that is not JSON (a file, a page): its bytes, sent as they are with their content type. */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An answer other than 200. */
    static final class HttpError extends RuntimeException {
        final int status;
        final Object body;

        HttpError(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }
}

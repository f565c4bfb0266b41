// Part of the Doc24 web-service stand-in (see WebService): one request, with its query, form and path parameters.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Request {

    final String path;
    final Map<String, String> params = new HashMap<>();
    /** the request body as sent, and its Content-Type (for multipart forms) */
    final byte[] body;
    final String contentType;
    private final WebService service;

    Request(WebService service, HttpExchange exchange) throws IOException {
        this.service = service;
        this.path = exchange.getRequestURI().getPath();
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        this.contentType = type;
        this.body = exchange.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    String get(String name) {
        return params.get(name);
    }

    /** The logged-in user that psToken and psIdUsuario name, else a 401. */
    JsonObject user() {
        JsonObject user = service.find("users", "id_usuario", get("psIdUsuario"));
        if (user == null || !user.has("ps_token") || !user.get("ps_token").getAsString().equals(get("psToken"))) {
            throw new WebService.HttpError(401, WebService.state(0, "WRONGTOKEN"));
        }
        return user;
    }
}

// Part of the Doc24 web-service stand-in (see WebService): one request, with its query, form and path parameters
// and the parts of its multipart form.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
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

    // ---------------------------------------------------------------------------------------------------------
    // multipart/form-data (the OkHttp forms of ApiController)
    // ---------------------------------------------------------------------------------------------------------

    static final class Part {
        String filename;
        String type;
        byte[] bytes;
    }

    /** The parts of a multipart/form-data body by field name, or null if the body is not one. */
    Map<String, Part> multipart() {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) return null;
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = param.substring(9).replace("\"", "");
        }
        if (boundary == null) return null;
        // ISO-8859-1 keeps one char per byte: the parts are cut without changing their bytes
        String form = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        Map<String, Part> parts = new HashMap<>();
        int start = form.indexOf(delimiter);
        while (start >= 0) {
            int from = start + delimiter.length();
            if (form.startsWith("--", from)) break;
            int next = form.indexOf("\r\n" + delimiter, from);
            if (next < 0) break;
            String part = form.substring(form.startsWith("\r\n", from) ? from + 2 : from, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                Part p = new Part();
                String name = null;
                for (String header : part.substring(0, headerEnd).split("\r\n")) {
                    String lower = header.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = headerParam(header, "name");
                        String filename = headerParam(header, "filename");
                        if (filename != null) p.filename = utf8(filename);
                    } else if (lower.startsWith("content-type:")) {
                        p.type = header.substring(13).trim();
                    }
                }
                p.bytes = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (name != null) parts.put(utf8(name), p);
            }
            start = next + 2;
        }
        return parts;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String headerParam(String header, String name) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(name + "=")) {
                String value = piece.substring(name.length() + 1);
                return value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    /** The text of a form part, null when the form has none. */
    static String text(Part part) {
        return part == null ? null : new String(part.bytes, StandardCharsets.UTF_8);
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

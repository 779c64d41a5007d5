// Stand-in for the app's backend server: one incoming request (path parameters, query, headers,
// JSON body, multipart parts), as the backend's routes read it.
package com.mellemex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    final String method;
    /** Path below the context, without the leading slash, e.g. "update/title/42". */
    final String path;
    final Map<String, String> query = new HashMap<>();
    final Map<String, String> params = new HashMap<>();
    final byte[] body;
    private final HttpExchange exchange;
    private JsonObject json;
    private Map<String, Part> parts;

    Req(HttpExchange exchange, String contextPath) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        String raw = exchange.getRequestURI().getRawPath();
        String p = raw.startsWith(contextPath) ? raw.substring(contextPath.length()) : raw;
        while (p.startsWith("/")) p = p.substring(1);
        this.path = p;
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(k), decode(v));
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            this.body = in.readAllBytes();
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String param(String name) {
        return params.get(name);
    }

    /** Base address of the backend context as the caller reached it, ending in "/". */
    String base() {
        String host = header("Host");
        if (host == null) host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        return "http://" + host + exchange.getHttpContext().getPath();
    }

    /** The JSON object body; an empty body reads as an empty object. */
    JsonObject json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                json = new JsonObject();
            } else {
                JsonElement e = new JsonParser().parse(text);
                if (!e.isJsonObject()) throw new IllegalArgumentException("Request body must be a JSON object");
                json = e.getAsJsonObject();
            }
        }
        return json;
    }

    /** String value of a body key, or null when absent or JSON null. */
    String str(String key) {
        JsonElement e = json().get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    boolean bool(String key) {
        JsonElement e = json().get(key);
        if (e == null || e.isJsonNull()) return false;
        return e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()));
    }

    /** First of the given keys that the body carries as a non-null value. */
    String firstStr(String... keys) {
        for (String k : keys) {
            String v = str(k);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * The ids a bulk request names: every string in the body's arrays, and in arrays of objects the
     * values of their id keys (e.g. {"ids":[...]} or {"items":[{"recordingId":...}]}).
     */
    List<String> ids() {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : json().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray()) {
                for (JsonElement x : v.getAsJsonArray()) {
                    if (x.isJsonPrimitive()) {
                        out.add(x.getAsString());
                    } else if (x.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> f : x.getAsJsonObject().entrySet()) {
                            if (isIdKey(f.getKey()) && f.getValue().isJsonPrimitive()) out.add(f.getValue().getAsString());
                        }
                    }
                }
            } else if (v.isJsonPrimitive() && isIdKey(e.getKey())) {
                out.add(v.getAsString());
            }
        }
        return out;
    }

    private static boolean isIdKey(String k) {
        String l = k.toLowerCase();
        return l.equals("id") || l.equals("_id") || l.endsWith("id") || l.endsWith("ids");
    }

    Map<String, Part> parts() {
        if (parts == null) parts = parseMultipart();
        return parts;
    }

    private Map<String, Part> parseMultipart() {
        Map<String, Part> out = new LinkedHashMap<>();
        String type = header("Content-Type");
        if (type == null || !type.toLowerCase().startsWith("multipart/")) {
            throw new IllegalArgumentException("Expected a multipart/form-data body");
        }
        String boundary = null;
        for (String piece : type.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) throw new IllegalArgumentException("Multipart body without boundary");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            String name = null, filename = null, ctype = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ctype = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) out.put(name, new Part(name, filename, ctype, content));
            pos = next;
        }
        return out;
    }

    private static String attribute(String line, String attr) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(attr + "=")) {
                return piece.substring(attr.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

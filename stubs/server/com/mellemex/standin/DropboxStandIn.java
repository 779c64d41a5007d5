// Stand-in for the Dropbox API v2 server as the real dropbox-core-sdk calls it: the RPC endpoints
// "2/files/list_folder" and "2/files/list_folder/continue" (also with the SDK's host name kept as
// the first path segment, e.g. "api.dropboxapi.com/2/files/list_folder"), answered from a folder on
// disk, by default <swp.standin.files>/dropbox ("" is its root). Calls need
// "Authorization: Bearer <token>"; when the setting swp.dropbox.token is set the token must equal it.
package com.mellemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DropboxStandIn implements HttpHandler {
    /** Dropbox's content hash works on blocks of this size. */
    private static final int BLOCK = 4 * 1024 * 1024;
    private static final int MAX_LIMIT = 2000;

    public DropboxStandIn() {
    }

    /** The folder served as the Dropbox, read at call time. */
    static Path root() {
        return Paths.get(System.getProperty("swp.standin.files", "stubs/files"), "dropbox").toAbsolutePath().normalize();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
            // the SDK's host name may be kept as the first segment: "api.dropboxapi.com/2/..."
            if (path.indexOf('/') > 0 && path.substring(0, path.indexOf('/')).contains(".")) {
                path = path.substring(path.indexOf('/') + 1);
            }
            String function = path.startsWith("2/") ? path.substring(2) : path;
            if (!"files/list_folder".equals(function) && !"files/list_folder/continue".equals(function)) {
                sendText(ex, 404, "Unknown API function: \"" + function + "\"");
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                sendText(ex, 405, "Error in call to API function \"" + function + "\": method must be POST");
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
                sendText(ex, 400, "Error in call to API function \"" + function
                        + "\": Must provide HTTP header \"Authorization\" or URL parameter \"authorization\".");
                return;
            }
            // Any non-empty bearer token passes when swp.dropbox.token is unset, unlike the real
            // API, which answers 401 invalid_access_token for a token it did not issue.
            String expected = System.getProperty("swp.dropbox.token");
            if (expected != null && !expected.equals(auth.substring(7).trim())) {
                JsonObject tag = new JsonObject();
                tag.addProperty(".tag", "invalid_access_token");
                sendError(ex, 401, "invalid_access_token/", tag);
                return;
            }
            JsonObject arg;
            try (InputStream in = ex.getRequestBody()) {
                JsonElement e = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!e.isJsonObject()) throw new JsonParseException("not an object");
                arg = e.getAsJsonObject();
            } catch (JsonParseException e) {
                sendText(ex, 400, "Error in call to API function \"" + function + "\": request body: could not decode input as JSON");
                return;
            }
            if ("files/list_folder".equals(function)) listFolder(ex, function, arg);
            else listFolderContinue(ex, function, arg);
        } catch (RuntimeException e) {
            sendText(ex, 500, "Internal server error: " + e);
        }
    }

    private void listFolder(HttpExchange ex, String function, JsonObject arg) throws IOException {
        if (!arg.has("path") || !arg.get("path").isJsonPrimitive()) {
            sendText(ex, 400, "Error in call to API function \"" + function + "\": request body: missing required field 'path'");
            return;
        }
        String path = arg.get("path").getAsString();
        if (path.equals("/")) {
            sendText(ex, 400, "Error in call to API function \"" + function
                    + "\": request body: path: Specify the root folder as an empty string rather than as \"/\".");
            return;
        }
        // Namespace paths starting with "ns:" are rejected here, though the real API and the
        // pattern quoted in this message accept them.
        if (!path.isEmpty() && !path.startsWith("/") && !path.startsWith("id:")) {
            sendText(ex, 400, "Error in call to API function \"" + function + "\": request body: path: '" + path
                    + "' did not match pattern '(/(.|[\\r\\n])*)?|id:.*|(ns:[0-9]+(/.*)?)'");
            return;
        }
        // Only path, recursive and limit are read; the other list_folder arguments of the real
        // API, such as include_deleted, are ignored.
        boolean recursive = arg.has("recursive") && arg.get("recursive").getAsBoolean();
        int limit = arg.has("limit") ? arg.get("limit").getAsInt() : MAX_LIMIT;
        if (limit < 1 || limit > MAX_LIMIT) {
            sendText(ex, 400, "Error in call to API function \"" + function + "\": request body: limit: " + limit
                    + " is not within range [1, 2000]");
            return;
        }
        Path folder = find(path);
        if (folder == null) {
            sendLookupError(ex, "not_found");
        } else if (!Files.isDirectory(folder)) {
            sendLookupError(ex, "not_folder");
        } else {
            sendPage(ex, display(folder), recursive, 0, limit);
        }
    }

    private void listFolderContinue(HttpExchange ex, String function, JsonObject arg) throws IOException {
        JsonObject cursor;
        try {
            String c = arg.get("cursor").getAsString();
            cursor = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(c), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            sendText(ex, 400, "Error in call to API function \"" + function + "\": Invalid \"cursor\" parameter");
            return;
        }
        String path = cursor.get("path").getAsString();
        Path folder = find(path);
        if (folder == null || !Files.isDirectory(folder)) {
            JsonObject reset = new JsonObject();
            reset.addProperty(".tag", "reset");
            sendError(ex, 409, "reset/", reset);
            return;
        }
        // The cursor holds only an offset into a fresh listing of the folder. So continue never
        // reports entries changed or deleted since the cursor was issued, as the real API does.
        // Once has_more is false it returns an empty page, and files added or removed between
        // calls shift the offset.
        sendPage(ex, path, cursor.get("recursive").getAsBoolean(), cursor.get("offset").getAsInt(), cursor.get("limit").getAsInt());
    }

    /** ListFolderResult: entries from offset on (at most limit), a cursor for the rest and has_more. */
    private void sendPage(HttpExchange ex, String folderPath, boolean recursive, int offset, int limit) throws IOException {
        Path folder = find(folderPath);
        List<Path> all = entries(folder, recursive);
        int end = Math.min(all.size(), offset + limit);
        JsonArray entries = new JsonArray();
        for (int i = Math.min(offset, end); i < end; i++) entries.add(metadata(all.get(i)));
        JsonObject cursor = new JsonObject();
        cursor.addProperty("path", folderPath);
        cursor.addProperty("recursive", recursive);
        cursor.addProperty("offset", end);
        cursor.addProperty("limit", limit);
        JsonObject out = new JsonObject();
        out.add("entries", entries);
        out.addProperty("cursor", Base64.getUrlEncoder().withoutPadding().encodeToString(cursor.toString().getBytes(StandardCharsets.UTF_8)));
        out.addProperty("has_more", end < all.size());
        sendJson(ex, 200, out);
    }

    /** The folder's children (every descendant, and the folder itself unless it is the root, when recursive). */
    private static List<Path> entries(Path folder, boolean recursive) {
        Path root = root();
        try (Stream<Path> s = recursive ? Files.walk(folder) : Files.list(folder)) {
            return s.filter(p -> !p.equals(root) && (recursive || !p.equals(folder)))
                    .filter(p -> !root.relativize(p).toString().startsWith(".") && !root.relativize(p).toString().contains("/."))
                    .sorted(Comparator.comparing(p -> root.relativize(p).toString().toLowerCase(Locale.ROOT)))
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw new IllegalStateException("Dropbox folder not readable: " + folder, e);
        }
    }

    /** The file or folder at a Dropbox path ("" = root, names matched ignoring case) or id, or null. */
    static Path find(String path) {
        Path root = root();
        if (!Files.isDirectory(root)) return null;
        if (path.startsWith("id:")) {
            try (Stream<Path> s = Files.walk(root)) {
                return s.filter(p -> !p.equals(root) && id(p).equals(path)).findFirst().orElse(null);
            } catch (IOException e) {
                throw new IllegalStateException("Dropbox folder not readable: " + root, e);
            }
        }
        Path p = root;
        for (String name : path.split("/")) {
            if (name.isEmpty()) continue;
            if (!Files.isDirectory(p)) return null;
            try (Stream<Path> s = Files.list(p)) {
                p = s.filter(c -> c.getFileName().toString().equalsIgnoreCase(name)).findFirst().orElse(null);
            } catch (IOException e) {
                throw new IllegalStateException("Dropbox folder not readable: " + p, e);
            }
            if (p == null) return null;
        }
        return p;
    }

    private static String display(Path p) {
        String rel = root().relativize(p).toString().replace('\\', '/');
        return rel.isEmpty() ? "" : "/" + rel;
    }

    /** "id:" + 22 characters derived from the lower-case path. */
    static String id(Path p) {
        byte[] h = digest("SHA-256", display(p).toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
        return "id:" + Base64.getUrlEncoder().withoutPadding().encodeToString(h).substring(0, 22);
    }

    /** FileMetadata or FolderMetadata with the fields the SDK requires. */
    static JsonObject metadata(Path p) {
        JsonObject m = new JsonObject();
        boolean folder = Files.isDirectory(p);
        m.addProperty(".tag", folder ? "folder" : "file");
        m.addProperty("name", p.getFileName().toString());
        m.addProperty("path_lower", display(p).toLowerCase(Locale.ROOT));
        m.addProperty("path_display", display(p));
        m.addProperty("id", id(p));
        if (!folder) {
            try {
                String modified = Files.getLastModifiedTime(p).toInstant().truncatedTo(ChronoUnit.SECONDS).toString();
                String hash = contentHash(p);
                m.addProperty("client_modified", modified);
                m.addProperty("server_modified", modified);
                m.addProperty("rev", hex(digest("SHA-256", (display(p).toLowerCase(Locale.ROOT) + "\n" + modified + "\n" + hash)
                        .getBytes(StandardCharsets.UTF_8))).substring(0, 12));
                m.addProperty("size", Files.size(p));
                m.addProperty("is_downloadable", true);
                m.addProperty("content_hash", hash);
            } catch (IOException e) {
                throw new IllegalStateException("Dropbox file not readable: " + p, e);
            }
        }
        return m;
    }

    /** Dropbox's content hash: SHA-256 over the SHA-256 of each 4 MiB block, in hex. */
    static String contentHash(Path p) throws IOException {
        try (InputStream in = Files.newInputStream(p)) {
            MessageDigest all = MessageDigest.getInstance("SHA-256");
            byte[] block = new byte[BLOCK];
            while (true) {
                int n = in.readNBytes(block, 0, BLOCK);
                if (n <= 0) break;
                MessageDigest one = MessageDigest.getInstance("SHA-256");
                one.update(block, 0, n);
                all.update(one.digest());
                if (n < BLOCK) break;
            }
            return hex(all.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- http ----

    /** A 409 route error whose "error" is {".tag": "path", "path": {".tag": reason}} (LookupError). */
    private static void sendLookupError(HttpExchange ex, String reason) throws IOException {
        JsonObject lookup = new JsonObject();
        lookup.addProperty(".tag", reason);
        JsonObject error = new JsonObject();
        error.addProperty(".tag", "path");
        error.add("path", lookup);
        sendError(ex, 409, "path/" + reason + "/", error);
    }

    private static void sendError(HttpExchange ex, int status, String summary, JsonObject error) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error_summary", summary + "..");
        body.add("error", error);
        sendJson(ex, status, body);
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json", body.toString());
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Dropbox-Request-Id", UUID.randomUUID().toString().replace("-", ""));
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
        ex.close();
    }
}

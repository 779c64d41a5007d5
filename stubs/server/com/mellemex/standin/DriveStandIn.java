// Stand-in for the Google Drive v3 REST server, as the real Drive client library calls it with its
// root URL pointed here: files.list ("drive/v3/files" with q, fields, orderBy, pageSize, pageToken,
// spaces), files.get metadata ("drive/v3/files/{id}") and files.get?alt=media bytes (also under
// "download/drive/v3/files/{id}", with Range). The files are those of a folder on disk, by default
// <swp.standin.files>/drive: subfolders are Drive folders, ids are relative paths in base64url,
// "root" is the folder itself. Every call needs an "Authorization: Bearer <token>" header.
package com.mellemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Serves reads only: any method but GET gets 405, where Drive's create, update, copy and delete
 * calls use POST, PATCH and DELETE. Any non-empty bearer token is accepted without checking it,
 * while Drive answers 401 to an invalid or expired token.
 */
public class DriveStandIn implements HttpHandler {
    static final String FOLDER = "application/vnd.google-apps.folder";
    private static final String ROOT_ID = "root";
    private static final int DEFAULT_PAGE_SIZE = 100;
    private static final int MAX_PAGE_SIZE = 1000;
    private static final String DEFAULT_FILE_FIELDS = "kind,id,name,mimeType";
    private static final Pattern FILE_PATH = Pattern.compile("(download/)?drive/v3/files/([^/]+)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    public DriveStandIn() {
    }

    /** The folder served as the Drive, read at call time. */
    static Path root() {
        return Paths.get(System.getProperty("swp.standin.files", "stubs/files"), "drive").toAbsolutePath().normalize();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(ex.getHttpContext().getPath().length());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
                sendError(ex, 401, "Request is missing required authentication credential.", "required", "Login Required.",
                        "header", "Authorization");
                return;
            }
            if (!"GET".equals(ex.getRequestMethod())) {
                sendError(ex, 405, "Method not served by this stand-in: " + ex.getRequestMethod(), "methodNotAllowed",
                        "Method not allowed", null, null);
                return;
            }
            Matcher m = FILE_PATH.matcher(path);
            if ("drive/v3/files".equals(path)) {
                list(ex, q);
            } else if (m.matches()) {
                String id = URLDecoder.decode(m.group(2), StandardCharsets.UTF_8);
                Path p = resolve(id);
                if (p == null) {
                    sendError(ex, 404, "File not found: " + id + ".", "notFound", "File not found: " + id + ".",
                            "parameter", "fileId");
                } else if ("media".equals(q.get("alt"))) {
                    media(ex, p, id);
                } else {
                    sendJson(ex, 200, project(resource(p), fields(q.get("fields"), DEFAULT_FILE_FIELDS)));
                }
            } else {
                sendError(ex, 404, "Not Found", "notFound", "Not Found", null, null);
            }
        } catch (BadRequest e) {
            sendError(ex, 400, e.getMessage(), "invalid", e.getMessage(), "parameter", e.location);
        } catch (RuntimeException e) {
            sendError(ex, 500, "Internal error: " + e, "backendError", "Internal error", null, null);
        }
    }

    // ---- files.list ----

    private void list(HttpExchange ex, Map<String, String> q) throws IOException {
        Predicate<JsonObject> filter = new Query(q.getOrDefault("q", "")).parse();
        int pageSize = number(q.get("pageSize"), DEFAULT_PAGE_SIZE, "pageSize");
        if (pageSize < 1 || pageSize > MAX_PAGE_SIZE) throw new BadRequest("Invalid Value", "pageSize");
        int offset = 0;
        String token = q.get("pageToken");
        if (token != null && !token.isEmpty()) {
            try {
                offset = Integer.parseInt(new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).substring(2));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                throw new BadRequest("Invalid Value", "pageToken");
            }
        }
        // spaces=appDataFolder lists nothing here, while Drive lists the app's hidden data folder.
        String spaces = q.getOrDefault("spaces", "drive");
        List<JsonObject> all = new ArrayList<>();
        if (spaces.isEmpty() || List.of(spaces.split("\\s*,\\s*")).contains("drive")) {
            for (Path p : walk()) {
                JsonObject r = resource(p);
                if (filter.test(r)) all.add(r);
            }
        }
        all.sort(order(q.get("orderBy")));
        JsonObject out = new JsonObject();
        out.addProperty("kind", "drive#fileList");
        out.addProperty("incompleteSearch", false);
        if (offset + pageSize < all.size()) {
            out.addProperty("nextPageToken", Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(("o:" + (offset + pageSize)).getBytes(StandardCharsets.UTF_8)));
        }
        JsonArray files = new JsonArray();
        for (JsonObject r : all.subList(Math.min(offset, all.size()), Math.min(offset + pageSize, all.size()))) files.add(r);
        out.add("files", files);
        String defaults = "kind,incompleteSearch,nextPageToken,files(" + DEFAULT_FILE_FIELDS + ")";
        sendJson(ex, 200, project(out, fields(q.get("fields"), defaults)));
    }

    private static List<Path> walk() {
        Path root = root();
        if (!Files.isDirectory(root)) return new ArrayList<>();
        try (Stream<Path> s = Files.walk(root)) {
            return s.filter(p -> !p.equals(root))
                    .filter(p -> !root.relativize(p).toString().startsWith(".") && !root.relativize(p).toString().contains("/."))
                    .sorted(Comparator.comparing(p -> root.relativize(p).toString()))
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw new IllegalStateException("Drive folder not readable: " + root, e);
        }
    }

    private static Comparator<JsonObject> order(String orderBy) {
        Comparator<JsonObject> c = (a, b) -> 0;
        if (orderBy == null || orderBy.trim().isEmpty()) return c;
        for (String part : orderBy.trim().split("\\s*,\\s*")) {
            String[] kd = part.split("\\s+");
            Comparator<JsonObject> k;
            // Drive also sorts by quotaBytesUsed, recency, starred, viewedByMeTime,
            // modifiedByMeTime and sharedWithMeTime; here those keys give a 400.
            switch (kd[0]) {
                case "folder":
                    k = Comparator.comparing(o -> !FOLDER.equals(str(o, "mimeType")));
                    break;
                case "name":
                    k = Comparator.comparing(o -> str(o, "name"));
                    break;
                case "name_natural":
                    // name_natural here is a plain case-insensitive compare, so "file10" sorts
                    // before "file2"; Drive's natural order compares runs of digits by their
                    // value.
                    k = Comparator.comparing(o -> str(o, "name"), String.CASE_INSENSITIVE_ORDER);
                    break;
                case "createdTime":
                case "modifiedTime":
                    k = Comparator.comparing(o -> Instant.parse(str(o, kd[0])));
                    break;
                default:
                    throw new BadRequest("Invalid Value", "orderBy");
            }
            if (kd.length > 1 && "desc".equalsIgnoreCase(kd[1])) k = k.reversed();
            else if (kd.length > 1 && !"asc".equalsIgnoreCase(kd[1])) throw new BadRequest("Invalid Value", "orderBy");
            c = c.thenComparing(k);
        }
        return c;
    }

    // ---- files.get ----

    private void media(HttpExchange ex, Path p, String id) throws IOException {
        if (Files.isDirectory(p)) {
            sendError(ex, 403, "Only files with binary content can be downloaded. Use Export with Docs Editors files.",
                    "fileNotDownloadable", "Only files with binary content can be downloaded.", "parameter", "alt");
            return;
        }
        byte[] bytes = Files.readAllBytes(p);
        long start = 0;
        long end = bytes.length - 1L;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && bytes.length > 0 && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                start = Math.max(0, bytes.length - Long.parseLong(m.group(2)));
            } else {
                start = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2)));
            }
            if (start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        }
        ex.getResponseHeaders().set("Content-Type", mimeType(p));
        int len = (int) (end - start + 1);
        ex.sendResponseHeaders(status, len == 0 ? -1 : len);
        if (len > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes, (int) start, len);
            }
        }
        ex.close();
    }

    // ---- files and ids ----

    static String id(Path p) {
        String rel = root().relativize(p).toString().replace('\\', '/');
        return rel.isEmpty() ? ROOT_ID
                : Base64.getUrlEncoder().withoutPadding().encodeToString(rel.getBytes(StandardCharsets.UTF_8));
    }

    /** The file or folder an id names, or null. */
    static Path resolve(String id) {
        Path root = root();
        if (ROOT_ID.equals(id)) return Files.isDirectory(root) ? root : null;
        String rel;
        try {
            rel = new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (rel.isEmpty() || rel.contains("\0")) return null;
        Path p = root.resolve(rel).normalize();
        return p.startsWith(root) && !p.equals(root) && Files.exists(p) && id.equals(id(p)) ? p : null;
    }

    /** The full File resource of p. */
    static JsonObject resource(Path p) {
        Path root = root();
        boolean folder = Files.isDirectory(p);
        JsonObject r = new JsonObject();
        r.addProperty("kind", "drive#file");
        r.addProperty("id", id(p));
        r.addProperty("name", p.equals(root) ? "My Drive" : p.getFileName().toString());
        // mimeType is guessed from the extension on every call, while Drive keeps the type a file
        // was uploaded with, so a renamed file keeps its old type there.
        r.addProperty("mimeType", folder ? FOLDER : mimeType(p));
        if (!p.equals(root)) {
            JsonArray parents = new JsonArray();
            parents.add(id(p.getParent()));
            r.add("parents", parents);
        }
        try {
            BasicFileAttributes a = Files.readAttributes(p, BasicFileAttributes.class);
            r.addProperty("createdTime", time(a.creationTime().toInstant()));
            r.addProperty("modifiedTime", time(a.lastModifiedTime().toInstant()));
            if (!folder) {
                String name = p.getFileName().toString();
                int dot = name.lastIndexOf('.');
                int firstDot = name.indexOf('.');
                r.addProperty("originalFilename", name);
                if (dot > 0) r.addProperty("fileExtension", name.substring(dot + 1));
                if (firstDot > 0) r.addProperty("fullFileExtension", name.substring(firstDot + 1));
                r.addProperty("size", Long.toString(a.size()));
                r.addProperty("md5Checksum", md5(p));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Drive file not readable: " + p, e);
        }
        // trashed and starred are always false and ownedByMe is always true, so a query for
        // trashed = true or starred = true matches no file here.
        r.addProperty("trashed", false);
        r.addProperty("starred", false);
        r.addProperty("ownedByMe", true);
        JsonArray spaces = new JsonArray();
        spaces.add("drive");
        r.add("spaces", spaces);
        return r;
    }

    static String mimeType(Path p) {
        String name = p.getFileName().toString().toLowerCase(Locale.ROOT);
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "txt":
                return "text/plain";
            case "pdf":
                return "application/pdf";
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "mp3":
                return "audio/mpeg";
            case "m4a":
                return "audio/mp4";
            case "wav":
                return "audio/wav";
            default:
                String guess = URLConnection.guessContentTypeFromName(name);
                return guess != null ? guess : "application/octet-stream";
        }
    }

    private static String time(Instant t) {
        return t.truncatedTo(ChronoUnit.MILLIS).toString().replaceFirst("(:\\d\\d)Z$", "$1.000Z");
    }

    private static String md5(Path p) throws IOException {
        try (InputStream in = Files.newInputStream(p)) {
            MessageDigest d = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) d.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : d.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- the q language ----

    /** Parses a files.list q string ('x' in parents, mimeType = '...', name contains '...', and/or/not). */
    private static final class Query {
        private final List<String> tokens = new ArrayList<>();
        private int at;

        Query(String q) {
            int i = 0;
            while (i < q.length()) {
                char c = q.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '\'') {
                    StringBuilder sb = new StringBuilder("'");
                    i++;
                    while (i < q.length() && q.charAt(i) != '\'') {
                        if (q.charAt(i) == '\\' && i + 1 < q.length()) i++;
                        sb.append(q.charAt(i++));
                    }
                    if (i >= q.length()) throw new BadRequest("Invalid Value", "q");
                    i++;
                    tokens.add(sb.toString());
                } else if (c == '(' || c == ')') {
                    tokens.add(String.valueOf(c));
                    i++;
                } else if ("=!<>".indexOf(c) >= 0) {
                    int s = i++;
                    if (i < q.length() && q.charAt(i) == '=') i++;
                    tokens.add(q.substring(s, i));
                } else {
                    int s = i;
                    while (i < q.length() && !Character.isWhitespace(q.charAt(i)) && "()'=!<>".indexOf(q.charAt(i)) < 0) i++;
                    tokens.add(q.substring(s, i));
                }
            }
        }

        Predicate<JsonObject> parse() {
            if (tokens.isEmpty()) return r -> true;
            Predicate<JsonObject> p = or();
            if (at != tokens.size()) throw new BadRequest("Invalid Value", "q");
            return p;
        }

        private String peek() {
            return at < tokens.size() ? tokens.get(at) : "";
        }

        private String next() {
            if (at >= tokens.size()) throw new BadRequest("Invalid Value", "q");
            return tokens.get(at++);
        }

        private Predicate<JsonObject> or() {
            Predicate<JsonObject> p = and();
            while (peek().equalsIgnoreCase("or")) {
                next();
                p = p.or(and());
            }
            return p;
        }

        private Predicate<JsonObject> and() {
            Predicate<JsonObject> p = unary();
            while (peek().equalsIgnoreCase("and")) {
                next();
                p = p.and(unary());
            }
            return p;
        }

        private Predicate<JsonObject> unary() {
            if (peek().equalsIgnoreCase("not")) {
                next();
                return unary().negate();
            }
            if (peek().equals("(")) {
                next();
                Predicate<JsonObject> p = or();
                if (!next().equals(")")) throw new BadRequest("Invalid Value", "q");
                return p;
            }
            return term();
        }

        private Predicate<JsonObject> term() {
            String left = next();
            String op = next();
            String right = next();
            if (left.startsWith("'") && op.equals("in")) {
                String value = left.substring(1);
                switch (right) {
                    case "parents":
                        return r -> r.has("parents") && r.getAsJsonArray("parents").get(0).getAsString().equals(value);
                    case "owners":
                    case "writers":
                    case "readers":
                        // These terms ignore the file: 'me' in owners matches every file and any
                        // other address matches none. Drive instead checks each file's
                        // permissions.
                        return r -> value.equals("me");
                    default:
                        throw new BadRequest("Invalid Value", "q");
                }
            }
            switch (left) {
                case "name":
                case "mimeType":
                case "fullText":
                    return text(left, op, literal(right));
                case "trashed":
                case "starred":
                case "sharedWithMe":
                case "hidden":
                    boolean want = bool(right);
                    // Each of these flags counts as false for every file, so = false matches all
                    // files and = true matches none; Drive evaluates them file by file.
                    if (op.equals("=")) return r -> !want;
                    if (op.equals("!=")) return r -> want;
                    throw new BadRequest("Invalid Value", "q");
                case "modifiedTime":
                case "createdTime":
                    Instant t = instant(literal(right));
                    return r -> compare(Instant.parse(str(r, left)).compareTo(t), op);
                // Drive's q also accepts terms on properties, appProperties, visibility,
                // viewedByMeTime and sharedWithMeTime; here those give a 400.
                default:
                    throw new BadRequest("Invalid Value", "q");
            }
        }

        private static Predicate<JsonObject> text(String field, String op, String value) {
            if (op.equals("contains")) {
                String v = value.toLowerCase(Locale.ROOT);
                if (field.equals("mimeType")) return r -> str(r, "mimeType").contains(value);
                // fullText looks only at the name and, for text/ files, at the raw file bytes;
                // Drive also searches descriptions and the indexed content of PDFs, Docs and other
                // formats.
                if (field.equals("fullText")) return r -> str(r, "name").toLowerCase(Locale.ROOT).contains(v) || content(r).contains(v);
                // name contains matches from the start of the name or of a word in it
                return r -> {
                    String n = str(r, "name").toLowerCase(Locale.ROOT);
                    if (n.startsWith(v)) return true;
                    for (String word : n.split("[^\\p{L}\\p{N}]+")) if (word.startsWith(v)) return true;
                    return false;
                };
            }
            if (field.equals("fullText")) throw new BadRequest("Invalid Value", "q");
            return r -> compare(str(r, field).compareTo(value), op);
        }

        private static String content(JsonObject r) {
            if (!str(r, "mimeType").startsWith("text/")) return "";
            try {
                return new String(Files.readAllBytes(resolve(str(r, "id"))), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            } catch (IOException e) {
                return "";
            }
        }

        private static boolean compare(int c, String op) {
            switch (op) {
                case "=":
                    return c == 0;
                case "!=":
                    return c != 0;
                case "<":
                    return c < 0;
                case "<=":
                    return c <= 0;
                case ">":
                    return c > 0;
                case ">=":
                    return c >= 0;
                default:
                    throw new BadRequest("Invalid Value", "q");
            }
        }

        private static String literal(String token) {
            if (!token.startsWith("'")) throw new BadRequest("Invalid Value", "q");
            return token.substring(1);
        }

        private static boolean bool(String token) {
            if (token.equalsIgnoreCase("true")) return true;
            if (token.equalsIgnoreCase("false")) return false;
            throw new BadRequest("Invalid Value", "q");
        }

        private static Instant instant(String s) {
            try {
                return OffsetDateTime.parse(s.matches(".*(Z|[+-]\\d\\d:\\d\\d)$") ? s : s + "Z").toInstant();
            } catch (DateTimeParseException e) {
                throw new BadRequest("Invalid Value", "q");
            }
        }
    }

    // ---- partial responses (fields) ----

    /** fields as a tree: name -> sub-selection (null = the whole value); "*" selects everything. */
    private static Map<String, Object> fields(String fields, String defaults) {
        String f = fields == null || fields.trim().isEmpty() ? defaults : fields.replaceAll("\\s+", "");
        int[] at = {0};
        Map<String, Object> tree = selection(f, at);
        if (at[0] != f.length()) throw new BadRequest("Invalid field selection " + f, "fields");
        return tree;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> selection(String f, int[] at) {
        Map<String, Object> tree = new LinkedHashMap<>();
        while (at[0] < f.length()) {
            int s = at[0];
            while (at[0] < f.length() && ",()/".indexOf(f.charAt(at[0])) < 0) at[0]++;
            String name = f.substring(s, at[0]);
            if (name.isEmpty()) throw new BadRequest("Invalid field selection " + f, "fields");
            Object sub = null;
            if (at[0] < f.length() && f.charAt(at[0]) == '(') {
                at[0]++;
                sub = selection(f, at);
                if (at[0] >= f.length() || f.charAt(at[0]) != ')') throw new BadRequest("Invalid field selection " + f, "fields");
                at[0]++;
            } else if (at[0] < f.length() && f.charAt(at[0]) == '/') {
                at[0]++;
                int e = at[0];
                int depth = 0;
                while (e < f.length() && (depth > 0 || f.charAt(e) != ',') && !(depth == 0 && f.charAt(e) == ')')) {
                    if (f.charAt(e) == '(') depth++;
                    if (f.charAt(e) == ')') depth--;
                    e++;
                }
                int[] subAt = {0};
                String path = f.substring(at[0], e);
                sub = selection(path, subAt);
                at[0] = e;
            }
            Object old = tree.get(name);
            if (old instanceof Map && sub instanceof Map) ((Map<String, Object>) old).putAll((Map<String, Object>) sub);
            else tree.put(name, old != null && sub != null ? null : sub);
            if (at[0] < f.length() && f.charAt(at[0]) == ',') at[0]++;
            else break;
        }
        return tree;
    }

    @SuppressWarnings("unchecked")
    private static JsonElement project(JsonElement value, Map<String, Object> tree) {
        if (tree == null || tree.containsKey("*")) return value;
        if (value.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement e : value.getAsJsonArray()) a.add(project(e, tree));
            return a;
        }
        if (!value.isJsonObject()) return value;
        JsonObject in = value.getAsJsonObject();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, Object> f : tree.entrySet()) {
            // A requested field that the resource lacks is dropped silently, so a misspelt name
            // gives an empty object; Drive rejects an unknown field with 400 "Invalid field
            // selection".
            if (in.has(f.getKey())) out.add(f.getKey(), project(in.get(f.getKey()), (Map<String, Object>) f.getValue()));
        }
        return out;
    }

    // ---- http ----

    private static final class BadRequest extends RuntimeException {
        final String location;

        BadRequest(String message, String location) {
            super(message);
            this.location = location;
        }
    }

    private static int number(String s, int fallback, String name) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("Invalid Value", name);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            int eq = p.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), StandardCharsets.UTF_8);
            m.put(k, eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A Google JSON error: {"error": {"code", "message", "errors": [{domain, reason, message, ...}]}}. */
    private static void sendError(HttpExchange ex, int status, String message, String reason, String itemMessage,
                                  String locationType, String location) throws IOException {
        JsonObject item = new JsonObject();
        item.addProperty("domain", "global");
        item.addProperty("reason", reason);
        item.addProperty("message", itemMessage);
        if (locationType != null) {
            item.addProperty("locationType", locationType);
            item.addProperty("location", location);
        }
        JsonArray errors = new JsonArray();
        errors.add(item);
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject body = new JsonObject();
        body.add("error", error);
        if (status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"https://accounts.google.com/\"");
        sendJson(ex, status, body);
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] b = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
        ex.close();
    }
}

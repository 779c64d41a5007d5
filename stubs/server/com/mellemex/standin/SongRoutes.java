// Stand-in for the app's backend server: songs, folders and song blocks (songs, create_song,
// update_song, delete_single_song, recent_songs, folders, folder_song, create_folder,
// update_folder, delete_folder, move_songs_under_folders, create_songBlock, update_songBlock,
// delete_songBlock, swap_songBlock, songBlocks).
package com.mellemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class SongRoutes {
    /** How many songs recent_songs lists. */
    static final int RECENT = 10;

    private SongRoutes() {
    }

    static void register(Router r, Store store) {
        r.add("GET", "songs", (req, a) -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : a.songs.values()) list.add(song(a, s));
            return Res.ok(list.size() + " songs", list);
        });

        r.add("POST", "create_song", (req, a) -> {
            JsonObject s = new JsonObject();
            String id = store.newId();
            s.addProperty("_id", id);
            s.addProperty("userId", a.id);
            merge(s, req.json());
            if (text(s, "songHeading").isEmpty()) s.addProperty("songHeading", "Untitled");
            if (text(s, "songDescription").isEmpty()) s.addProperty("songDescription", "");
            s.addProperty("created_at", store.nowText());
            s.addProperty("updated_at", store.nowText());
            a.songs.put(id, s);
            return Res.json(201, Res.envelope(201, "Song created successfully", song(a, s)));
        });

        r.add("PUT", "update_song/{Id}", (req, a) -> {
            JsonObject s = a.songs.get(req.param("Id"));
            if (s == null) return Res.error(404, "Song not found");
            merge(s, req.json());
            s.addProperty("updated_at", store.nowText());
            return Res.ok("Song updated successfully", song(a, s));
        });

        r.add("DELETE", "delete_single_song/{Id}", (req, a) -> {
            String id = req.param("Id");
            if (a.songs.remove(id) == null) return Res.error(404, "Song not found");
            a.blocks.remove(id);
            for (List<String> ids : a.folderSongs.values()) ids.remove(id);
            return Res.ok("Song deleted successfully", null);
        });

        r.add("GET", "recent_songs", (req, a) -> {
            List<JsonObject> all = new ArrayList<>(a.songs.values());
            all.sort(Comparator.comparing((JsonObject s) -> s.get("updated_at").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (int i = 0; i < all.size() && i < RECENT; i++) list.add(song(a, all.get(i)));
            return Res.ok("Recent songs", list);
        });

        r.add("GET", "folders", (req, a) -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : a.folders.values()) list.add(folder(a, f));
            return Res.ok(list.size() + " folders", list);
        });

        r.add("GET", "folder_song/{Id}", (req, a) -> {
            JsonObject f = a.folders.get(req.param("Id"));
            if (f == null) return Res.error(404, "Folder not found");
            JsonObject d = folder(a, f);
            JsonArray songs = new JsonArray();
            for (String sid : a.folderSongs.get(f.get("_id").getAsString())) {
                JsonObject s = a.songs.get(sid);
                if (s != null) songs.add(song(a, s));
            }
            d.add("songList", songs);
            return Res.ok("Folder songs", d);
        });

        r.add("POST", "create_folder", (req, a) -> {
            String name = req.firstStr("folderName", "name", "foldername");
            if (name == null || name.trim().isEmpty()) return Res.error(400, "Folder name is required");
            for (JsonObject f : a.folders.values()) {
                if (f.get("folderName").getAsString().equalsIgnoreCase(name.trim())) {
                    return Res.error(409, "A folder with this name already exists");
                }
            }
            JsonObject f = new JsonObject();
            String id = store.newId();
            f.addProperty("_id", id);
            f.addProperty("userId", a.id);
            f.addProperty("folderName", name.trim());
            f.addProperty("created_at", store.nowText());
            f.addProperty("updated_at", store.nowText());
            a.folders.put(id, f);
            a.folderSongs.put(id, new ArrayList<>());
            return Res.json(201, Res.envelope(201, "Folder created successfully", folder(a, f)));
        });

        r.add("PUT", "update_folder/{Id}", (req, a) -> {
            JsonObject f = a.folders.get(req.param("Id"));
            if (f == null) return Res.error(404, "Folder not found");
            String name = req.firstStr("folderName", "name", "foldername");
            if (name == null || name.trim().isEmpty()) return Res.error(400, "Folder name is required");
            f.addProperty("folderName", name.trim());
            f.addProperty("updated_at", store.nowText());
            return Res.ok("Folder updated successfully", folder(a, f));
        });

        r.add("DELETE", "delete_folder/{Id}", (req, a) -> {
            String id = req.param("Id");
            if (a.folders.remove(id) == null) return Res.error(404, "Folder not found");
            a.folderSongs.remove(id);
            return Res.ok("Folder deleted successfully", null);
        });

        r.add("PUT", "move_songs_under_folders", (req, a) -> {
            List<String> folderIds = strings(req.json().get("folders"));
            List<String> songIds = strings(req.json().get("songs"));
            if (folderIds.isEmpty() || songIds.isEmpty()) return Res.error(400, "Select at least one folder and one song");
            for (String fid : folderIds) if (!a.folders.containsKey(fid)) return Res.error(404, "Folder not found: " + fid);
            for (String sid : songIds) if (!a.songs.containsKey(sid)) return Res.error(404, "Song not found: " + sid);
            for (String sid : songIds) {
                for (Map.Entry<String, List<String>> e : a.folderSongs.entrySet()) {
                    if (!folderIds.contains(e.getKey())) e.getValue().remove(sid);
                }
                for (String fid : folderIds) {
                    List<String> ids = a.folderSongs.get(fid);
                    if (!ids.contains(sid)) ids.add(sid);
                }
            }
            return Res.ok(songIds.size() + " song(s) moved to " + folderIds.size() + " folder(s)", null);
        });

        r.add("POST", "create_songBlock", (req, a) -> {
            String songId = req.str("songId");
            JsonObject s = songId == null ? null : a.songs.get(songId);
            if (s == null) return Res.error(404, "Song not found");
            JsonObject b = new JsonObject();
            String id = store.newId();
            b.addProperty("_id", id);
            b.addProperty("userId", a.id);
            b.addProperty("songId", songId);
            b.addProperty("songBlockHeading", orEmpty(req.str("songBlockHeading")));
            b.addProperty("songBlockDescription", orEmpty(req.str("songBlockDescription")));
            b.addProperty("created_at", store.nowText());
            b.addProperty("updated_at", store.nowText());
            a.blocks.computeIfAbsent(songId, k -> new ArrayList<>()).add(b);
            return Res.created("Song block created successfully", "data9", block(a, b));
        });

        r.add("PUT", "update_songBlock/{Id}", (req, a) -> {
            JsonObject b = findBlock(a, req.param("Id"));
            if (b == null) return Res.error(404, "Song block not found");
            for (String k : new String[]{"songBlockHeading", "songBlockDescription"}) {
                String v = req.str(k);
                if (v != null) b.addProperty(k, v);
            }
            b.addProperty("updated_at", store.nowText());
            return Res.ok("Song block updated successfully", block(a, b));
        });

        r.add("DELETE", "delete_songBlock/{Id}", (req, a) -> {
            JsonObject b = findBlock(a, req.param("Id"));
            if (b == null) return Res.error(404, "Song block not found");
            a.blocks.get(b.get("songId").getAsString()).remove(b);
            return Res.ok("Song block deleted successfully", null);
        });

        r.add("PUT", "swap_songBlock/{Id}", (req, a) -> {
            String songId = req.param("Id");
            if (!a.songs.containsKey(songId)) return Res.error(404, "Song not found");
            List<JsonObject> list = a.blocks.getOrDefault(songId, new ArrayList<>());
            String dragged = req.firstStr("_id", "draggableId");
            String displaced = req.str("destinationId");
            int from = indexOf(list, dragged);
            if (from < 0) return Res.error(404, "Song block not found in this song");
            int to = displaced == null ? -1 : indexOf(list, displaced);
            if (to < 0) {
                JsonElement di = req.json().get("destinationIndex");
                to = di == null || di.isJsonNull() ? -1 : di.getAsInt();
            }
            if (to < 0 || to >= list.size()) return Res.error(400, "Invalid destination for the song block");
            JsonObject b = list.remove(from);
            list.add(to, b);
            JsonArray order = new JsonArray();
            for (JsonObject x : list) order.add(block(a, x));
            return Res.ok("Song block rearranged successfully", order);
        });

        r.add("GET", "songBlocks/{Id}", (req, a) -> {
            String songId = req.param("Id");
            if (!a.songs.containsKey(songId)) return Res.error(404, "Song not found");
            JsonArray order = new JsonArray();
            for (JsonObject x : a.blocks.getOrDefault(songId, new ArrayList<>())) order.add(block(a, x));
            return Res.ok(order.size() + " song blocks", order);
        });
    }

    /** A song as answered: the stored fields plus the ids of the folders it is filed under. */
    static JsonObject song(Account a, JsonObject s) {
        JsonObject out = s.deepCopy();
        String id = s.get("_id").getAsString();
        JsonArray folders = new JsonArray();
        for (Map.Entry<String, List<String>> e : a.folderSongs.entrySet()) {
            if (e.getValue().contains(id)) folders.add(e.getKey());
        }
        out.add("folders", folders);
        out.addProperty("songBlockCount", a.blocks.getOrDefault(id, new ArrayList<>()).size());
        return out;
    }

    static JsonObject folder(Account a, JsonObject f) {
        JsonObject out = f.deepCopy();
        JsonArray songs = new JsonArray();
        for (String sid : a.folderSongs.getOrDefault(f.get("_id").getAsString(), new ArrayList<>())) songs.add(sid);
        out.add("songs", songs);
        out.addProperty("songCount", songs.size());
        return out;
    }

    static JsonObject block(Account a, JsonObject b) {
        JsonObject out = b.deepCopy();
        String songId = b.get("songId").getAsString();
        JsonObject s = a.songs.get(songId);
        out.addProperty("songName", s == null ? "" : text(s, "songHeading"));
        out.addProperty("position", a.blocks.getOrDefault(songId, new ArrayList<>()).indexOf(b));
        return out;
    }

    static JsonObject findBlock(Account a, String id) {
        for (List<JsonObject> list : a.blocks.values()) {
            int i = indexOf(list, id);
            if (i >= 0) return list.get(i);
        }
        return null;
    }

    private static int indexOf(List<JsonObject> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("_id").getAsString().equals(id)) return i;
        }
        return -1;
    }

    /** Copies every body key onto the record, except the keys the server owns. */
    static void merge(JsonObject target, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = e.getKey();
            if (k.equals("_id") || k.equals("userId") || k.equals("created_at") || k.equals("updated_at")) continue;
            target.add(k, e.getValue().deepCopy());
        }
    }

    /** The strings of a JSON array (or a single string). */
    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        } else if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** A record's text value; "" when absent or null. */
    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}

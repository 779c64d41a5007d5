// Stand-in for the app's backend server: song recordings (upload_file multipart, get_recordings,
// file-data raw bytes, update/title, delete_recordings) and the files/ store that serves every
// uploaded or generated media file by its key.
package com.mellemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class RecordingRoutes {
    private RecordingRoutes() {
    }

    static void register(Router r, Store store) {
        r.add("POST", "upload_file/{Id}", (req, a) -> {
            String songId = req.param("Id");
            JsonObject song = a.songs.get(songId);
            if (song == null) return Res.error(404, "Song not found");
            Req.Part file = req.parts().get("audioFile");
            if (file == null || file.bytes.length == 0) return Res.error(400, "audioFile is required");
            Req.Part name = req.parts().get("songName");
            Req.Part duration = req.parts().get("songDuration");
            String id = store.newId();
            String key = "recordings/" + id + extension(file.filename, ".m4a");
            store.putFile(key, a.id, audioType(file), file.bytes);
            JsonObject rec = new JsonObject();
            rec.addProperty("_id", id);
            rec.addProperty("userId", a.id);
            rec.addProperty("songId", songId);
            rec.addProperty("songName", SongRoutes.text(song, "songHeading"));
            rec.addProperty("recording_name", name != null ? name.text() : file.filename);
            rec.addProperty("songDuration", duration != null ? duration.text() : "0");
            rec.addProperty("keyName", key);
            rec.addProperty("fileName", file.filename);
            rec.addProperty("size", file.bytes.length);
            rec.addProperty("created_at", store.nowText());
            rec.addProperty("updated_at", store.nowText());
            a.recordings.put(id, rec);
            return Res.json(201, Res.envelope(201, "Recording uploaded successfully", recording(req, rec)));
        });

        r.add("GET", "get_recordings/{Id}", (req, a) -> {
            String songId = req.param("Id");
            JsonArray list = new JsonArray();
            for (JsonObject rec : a.recordings.values()) {
                if (rec.get("songId").getAsString().equals(songId)) list.add(recording(req, rec));
            }
            JsonObject d = new JsonObject();
            d.addProperty("songId", songId);
            d.addProperty("count", list.size());
            d.add("recordingList", list);
            return Res.ok(list.size() + " recordings", d);
        });

        r.add("GET", "file-data/{Id}", (req, a) -> {
            JsonObject rec = a.recordings.get(req.param("Id"));
            if (rec == null) return Res.error(404, "Recording not found");
            Store.StoredFile f = store.files.get(rec.get("keyName").getAsString());
            if (f == null) return Res.error(404, "Recording file not found");
            return Res.bytes(f.contentType, f.bytes);
        });

        r.add("PUT", "update/title/{Id}", (req, a) -> {
            JsonObject rec = a.recordings.get(req.param("Id"));
            if (rec == null) return Res.error(404, "Recording not found");
            String name = req.firstStr("songName", "recording_name", "title");
            if (name == null || name.trim().isEmpty()) return Res.error(400, "Recording name is required");
            rec.addProperty("recording_name", name);
            rec.addProperty("updated_at", store.nowText());
            return Res.ok("Recording renamed successfully", recording(req, rec));
        });

        r.add("DELETE", "delete_recordings/{Id}", (req, a) -> {
            String songId = req.param("Id");
            JsonElement files = req.json().get("recordingFileData");
            if (files == null || !files.isJsonArray()) return Res.error(400, "recordingFileData is required");
            List<String> removed = new ArrayList<>();
            for (JsonElement e : files.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonElement rid = e.getAsJsonObject().get("recordingId");
                JsonObject rec = rid == null || rid.isJsonNull() ? null : a.recordings.get(rid.getAsString());
                if (rec == null || !rec.get("songId").getAsString().equals(songId)) continue;
                a.recordings.remove(rec.get("_id").getAsString());
                store.files.remove(rec.get("keyName").getAsString());
                removed.add(rec.get("_id").getAsString());
            }
            if (removed.isEmpty()) return Res.error(404, "No matching recording found");
            return Res.ok(removed.size() + " recording(s) deleted successfully", null);
        });

        // Media files by key, as a storage bucket serves them: players stream these addresses.
        r.open("GET", "files/**", (req, none) -> {
            Store.StoredFile f = store.files.get(req.param("rest"));
            if (f == null) return Res.error(404, "File not found");
            return Res.bytes(f.contentType, f.bytes);
        });
    }

    static JsonObject recording(Req req, JsonObject rec) {
        JsonObject out = rec.deepCopy();
        out.addProperty("recording_path", req.base() + "files/" + rec.get("keyName").getAsString());
        return out;
    }

    /** The part's audio type, or one read from its file name when the caller sent none (or a placeholder). */
    static String audioType(Req.Part file) {
        if (file.contentType != null && file.contentType.startsWith("audio/")) return file.contentType;
        switch (extension(file.filename, ".m4a")) {
            case ".wav": return "audio/wav";
            case ".mp3": return "audio/mpeg";
            case ".ogg": return "audio/ogg";
            case ".aac": return "audio/aac";
            case ".3gp": return "audio/3gpp";
            default: return "audio/mp4";
        }
    }

    static String extension(String filename, String fallback) {
        if (filename == null) return fallback;
        int dot = filename.lastIndexOf('.');
        if (dot < 0 || dot == filename.length() - 1) return fallback;
        String ext = filename.substring(dot).toLowerCase();
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : fallback;
    }
}

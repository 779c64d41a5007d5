// Stand-in for the app's backend server: the account's backing tracks (backTracks,
// add_new_backTrack multipart, update/backtrack/title, delete_backtracks) and the beat store
// (beats, add_to_fav). The store's catalogue is seeded at start; each beat's sample is a WAV file
// synthesised from its tempo and key and served under files/beats/.
package com.mellemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

final class BeatRoutes {
    private static final int RATE = 11025;
    private static final int BARS = 4;

    private BeatRoutes() {
    }

    /** The store's catalogue: name, tempo (bpm), root note (Hz), price in cents. */
    private static final Object[][] CATALOGUE = {
            {"Midnight Drive", 90, 55.00, 0},
            {"Summer Porch", 100, 61.74, 0},
            {"Neon Skyline", 120, 65.41, 299},
            {"Slow Burn", 70, 49.00, 199},
            {"Dust Road", 84, 73.42, 0},
            {"Heartline", 110, 58.27, 499},
    };

    static void register(Router r, Store store) {
        for (Object[] item : CATALOGUE) seed(store, (String) item[0], (Integer) item[1], (Double) item[2], (Integer) item[3]);

        r.add("GET", "beats", (req, a) -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : store.beats.values()) {
                JsonObject out = b.deepCopy();
                out.addProperty("isFav", a.favouriteBeats.contains(b.get("itemId").getAsString()));
                out.addProperty("itemSamplePath", req.base() + "files/" + b.get("keyName").getAsString());
                list.add(out);
            }
            return Res.ok(list.size() + " beats", list);
        });

        r.add("PUT", "add_to_fav", (req, a) -> {
            String id = req.firstStr("itemId", "beatId", "id", "_id");
            if (id == null) return Res.error(400, "itemId is required");
            if (!store.beats.containsKey(id)) return Res.error(404, "Beat not found");
            boolean fav = !a.favouriteBeats.remove(id);
            if (fav) a.favouriteBeats.add(id);
            JsonObject d = new JsonObject();
            d.addProperty("itemId", id);
            d.addProperty("isFav", fav);
            return Res.ok(fav ? "Beat added to favourites" : "Beat removed from favourites", d);
        });

        r.add("GET", "backTracks", (req, a) -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : a.backTracks.values()) list.add(track(req, t));
            return Res.ok(list.size() + " backing tracks", list);
        });

        r.add("POST", "add_new_backTrack", (req, a) -> {
            Req.Part file = req.parts().get("audioFile");
            if (file == null || file.bytes.length == 0) return Res.error(400, "audioFile is required");
            Req.Part title = req.parts().get("title");
            Req.Part duration = req.parts().get("duration");
            String id = store.newId();
            String key = "backtracks/" + id + RecordingRoutes.extension(file.filename, ".m4a");
            store.putFile(key, a.id, RecordingRoutes.audioType(file), file.bytes);
            JsonObject t = new JsonObject();
            t.addProperty("_id", id);
            t.addProperty("userId", a.id);
            t.addProperty("title", title != null ? title.text() : file.filename);
            t.addProperty("duration", duration != null ? duration.text() : "0:0");
            t.addProperty("keyName", key);
            t.addProperty("size", file.bytes.length);
            t.addProperty("created_at", store.nowText());
            t.addProperty("updated_at", store.nowText());
            a.backTracks.put(id, t);
            return Res.created("Backing track uploaded successfully", "data", track(req, t));
        });

        r.add("PUT", "update/backtrack/title/{Id}", (req, a) -> {
            JsonObject t = a.backTracks.get(req.param("Id"));
            if (t == null) return Res.error(404, "Backing track not found");
            String title = req.firstStr("title", "backTrackTitle", "name", "songName");
            if (title == null || title.trim().isEmpty()) return Res.error(400, "Title is required");
            t.addProperty("title", title);
            t.addProperty("updated_at", store.nowText());
            return Res.ok("Backing track renamed successfully", track(req, t));
        });

        r.add("DELETE", "delete_backtracks", (req, a) -> {
            int n = 0;
            for (String id : req.ids()) {
                JsonObject t = a.backTracks.remove(id);
                if (t != null) {
                    store.files.remove(t.get("keyName").getAsString());
                    n++;
                }
            }
            if (n == 0) return Res.error(404, "No matching backing track found");
            return Res.ok(n + " backing track(s) deleted successfully", null);
        });
    }

    static JsonObject track(Req req, JsonObject t) {
        JsonObject out = t.deepCopy();
        out.addProperty("filePath", req.base() + "files/" + t.get("keyName").getAsString());
        return out;
    }

    private static void seed(Store store, String name, int bpm, double root, int cents) {
        String id = store.newId();
        byte[] wav = synthesise(bpm, root);
        String key = "beats/" + id + ".wav";
        store.putFile(key, null, "audio/wav", wav);
        int seconds = (int) Math.round((wav.length - 44) / 2.0 / RATE);
        JsonObject b = new JsonObject();
        b.addProperty("itemId", id);
        b.addProperty("itemName", name);
        b.addProperty("itemDuration", String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        b.addProperty("itemPrice", String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100));
        b.addProperty("bpm", bpm);
        b.addProperty("keyName", key);
        store.beats.put(id, b);
    }

    /** Kick on every beat, a hat on the off-beats and a bass line on the root: BARS bars of 4/4. */
    static byte[] synthesise(int bpm, double root) {
        int beat = RATE * 60 / bpm;
        int total = beat * 4 * BARS;
        double[] bassSteps = {1.0, 1.0, 1.5, 1.335};
        ByteArrayOutputStream pcm = new ByteArrayOutputStream(total * 2);
        long noise = 0x2545F4914F6CDD1DL;
        for (int i = 0; i < total; i++) {
            int inBeat = i % beat;
            int beatNo = i / beat;
            double t = inBeat / (double) RATE;
            double kick = Math.sin(2 * Math.PI * (50 + 90 * Math.exp(-t * 30)) * t) * Math.exp(-t * 9);
            int half = inBeat - beat / 2;
            double hat = 0;
            if (half >= 0) {
                noise ^= noise << 13;
                noise ^= noise >>> 7;
                noise ^= noise << 17;
                hat = ((noise & 0xffff) / 32768.0 - 1) * Math.exp(-(half / (double) RATE) * 60) * 0.25;
            }
            double f = root * bassSteps[(beatNo / 4) % bassSteps.length];
            double bass = Math.sin(2 * Math.PI * f * i / RATE) * 0.3;
            double v = Math.max(-1, Math.min(1, kick * 0.6 + hat + bass));
            short s = (short) (v * 30000);
            pcm.write(s & 0xff);
            pcm.write((s >> 8) & 0xff);
        }
        return wav(pcm.toByteArray());
    }

    private static byte[] wav(byte[] pcm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(pcm.length + 44);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + pcm.length);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, RATE);
        writeInt(out, RATE * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, pcm.length);
        out.write(pcm, 0, pcm.length);
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char c : s.toCharArray()) out.write(c);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        for (int i = 0; i < 4; i++) out.write((v >> (8 * i)) & 0xff);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}

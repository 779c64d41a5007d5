// Stand-in for the app's backend server: AI lyrics and song ideas (generate, generate_title,
// save_lyric, update_title, get_all_ai_lyrics, get_all_ai_lyrics_with_filter,
// delete_multiple_lyrics). Generation is a plain text builder, not a language model: it fills line
// patterns with the request's theme, genre and style, lays out the requested verses and sections,
// and charges the words it wrote against the account's word limit.
package com.mellemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class AiRoutes {
    private static final String[] VERSE = {
            "I keep on walking where the %t used to be",
            "Every %g night turns my thoughts to %t",
            "Holding on to %t like it's all I know",
            "Streetlights hum a %s song about %t",
            "You said the %t would never fade away",
            "Counting every heartbeat, chasing %t",
            "Underneath the %g sky we found our %t",
            "Whispers in the dark keep calling out %t",
            "I wrote your name in %t on the window pane",
            "Rolling like a %s river through the %t",
            "Tell me why the %t feels like coming home",
            "We were young and wild and full of %t",
    };
    private static final String[] PRE_CHORUS = {
            "And I feel it rising, rising slow",
            "Can you hear the %t calling now",
            "One more step and I won't let go",
            "The %g drums are beating in my chest",
    };
    private static final String[] CHORUS = {
            "Oh %t, don't let me go",
            "Sing it loud, this %g heart is yours",
            "%T, %t, you're the fire in my soul",
            "We'll ride this %s wave till the morning light",
    };
    private static final String[] BRIDGE = {
            "If the %t falls apart tonight",
            "I'll still be standing in the %g light",
            "No more running, no more hiding from the %t",
    };
    private static final String[] INTRO = {"Mm, %t", "Here we go, a %g story of %t"};
    private static final String[] OUTRO = {"Fading out, %t, %t", "And the %s night keeps singing %t"};

    private static final String[] TITLES = {
            "%T After Midnight", "The %G Side of %T", "Chasing %T", "%T in the Rearview",
            "Letters to %T", "Ghosts of %T", "%T on Repeat", "Paper Hearts and %T",
            "Another Night of %T", "Where %T Ends",
    };
    private static final String[] IDEAS = {
            "A %g song about %t, told by someone who almost gave up on it",
            "Two strangers meet and learn what %t means to each of them",
            "A letter set to a %g beat, written to the %t you lost",
            "A road-trip story where every town brings back a piece of %t",
            "The same chorus about %t sung first with hope, then with regret",
            "A %g anthem that turns %t into a promise",
            "A late-night phone call about %t that never gets answered",
            "Looking at old photographs and finding %t in the background",
            "A duet where each voice tells its own side of %t",
            "A slow %g ballad about the moment %t changed everything",
    };
    private static final String[] HOOKS = {
            "Say it like you mean it, %t", "Don't call it %t", "All I got is %t",
            "Turn it up, it's %t", "Never enough %t", "Hold me, %t", "One more night of %t",
            "%T, baby, %t", "Can't shake this %t", "Run back to %t",
    };

    private AiRoutes() {
    }

    static void register(Router r, Store store) {
        r.add("POST", "generate", (req, a) -> {
            String theme = req.str("theme");
            if (theme == null || theme.trim().isEmpty()) return Res.error(400, "Theme is required");
            int remaining = a.getWordLimit() - a.getUsedWordLimit();
            if (remaining <= 0) return Res.error(403, "You don't have enough word tokens");
            Writer w = new Writer(theme, req.str("genre"), req.str("style"), remaining);
            if (req.bool("intro")) w.section("Intro", INTRO, 0, 2);
            int verses = verses(req.str("verses"));
            for (int v = 1; v <= verses; v++) {
                w.section("Verse " + v, VERSE, v * 4, 4);
                if (req.bool("pre_chorus")) w.section("Pre-Chorus", PRE_CHORUS, v, 2);
                if (req.bool("chorus")) w.section("Chorus", CHORUS, 0, 4);
                if (v == verses - 1 && req.bool("bridge")) w.section("Bridge", BRIDGE, v, 2);
            }
            if (verses == 1 && req.bool("bridge")) w.section("Bridge", BRIDGE, 1, 2);
            if (req.bool("outro")) w.section("Outro", OUTRO, verses, 2);
            if (w.words == 0) return Res.error(403, "You don't have enough word tokens");
            a.setUsedWordLimit(a.getUsedWordLimit() + w.words);
            return Res.ok("Lyrics generated successfully", "chatData", w.result(a));
        });

        r.add("POST", "generate_title", (req, a) -> {
            String theme = req.str("theme");
            if (theme == null || theme.trim().isEmpty()) return Res.error(400, "Theme is required");
            int remaining = a.getWordLimit() - a.getUsedWordLimit();
            if (remaining <= 0) return Res.error(403, "You don't have enough word tokens");
            String type = SongRoutes.orEmpty(req.str("typeOfIdeas"));
            String lower = type.toLowerCase(Locale.ROOT);
            String[] set = lower.contains("hook") ? HOOKS
                    : lower.contains("idea") || lower.contains("concept") || lower.contains("stor") ? IDEAS : TITLES;
            Writer w = new Writer(theme, req.str("genre"), null, remaining);
            w.numbered(set);
            if (w.words == 0) return Res.error(403, "You don't have enough word tokens");
            a.setUsedWordLimit(a.getUsedWordLimit() + w.words);
            return Res.ok("Ideas generated successfully", "dataa", w.result(a));
        });

        r.add("POST", "save_lyric", (req, a) -> {
            String question = req.str("aiAssistantLyricsQuestion");
            if (question == null || question.trim().isEmpty()) return Res.error(400, "A title is required to save lyrics");
            JsonObject l = new JsonObject();
            String id = store.newId();
            l.addProperty("_id", id);
            l.addProperty("userId", a.id);
            l.addProperty("aiAssistantLyricsQuestion", question);
            l.addProperty("aiAssistantLyricsContent", SongRoutes.orEmpty(req.str("aiAssistantLyricsContent")));
            l.addProperty("theme", SongRoutes.orEmpty(req.str("theme")));
            l.addProperty("genre", SongRoutes.orEmpty(req.str("genre")));
            l.addProperty("style", SongRoutes.orEmpty(req.str("style")));
            l.addProperty("typeOfIdeas", SongRoutes.orEmpty(req.str("typeOfIdeas")));
            Integer verses = number(req.str("verses"));
            l.addProperty("verses", verses);
            for (String k : new String[]{"pre_chorus", "chorus", "bridge", "outro"}) l.addProperty(k, req.bool(k));
            l.addProperty("isTitle", String.valueOf(req.bool("isTitle")));
            l.addProperty("created_at", store.nowText());
            l.addProperty("updated_at", store.nowText());
            l.addProperty("__v", 0);
            a.lyrics.put(id, l);
            return Res.created("Lyrics saved successfully", "lyricsData", l.deepCopy());
        });

        r.add("PUT", "update_title/{Id}", (req, a) -> {
            JsonObject l = a.lyrics.get(req.param("Id"));
            if (l == null) return Res.error(404, "Lyrics not found");
            String question = req.str("aiAssistantLyricsQuestion");
            if (question == null || question.trim().isEmpty()) return Res.error(400, "Title is required");
            l.addProperty("aiAssistantLyricsQuestion", question);
            l.addProperty("updated_at", store.nowText());
            return Res.ok("Title updated successfully", l.deepCopy());
        });

        r.add("GET", "get_all_ai_lyrics", (req, a) -> {
            JsonArray list = new JsonArray();
            for (JsonObject l : newestFirst(a)) list.add(l.deepCopy());
            return Res.ok(list.size() + " saved lyrics", list);
        });

        r.add("GET", "get_all_ai_lyrics_with_filter", (req, a) -> {
            JsonArray today = new JsonArray(), three = new JsonArray(), week = new JsonArray(), month = new JsonArray();
            LocalDate now = LocalDate.ofInstant(store.now(), ZoneOffset.UTC);
            for (JsonObject l : newestFirst(a)) {
                LocalDate d = LocalDate.parse(l.get("created_at").getAsString().substring(0, 10));
                long days = ChronoUnit.DAYS.between(d, now);
                if (days <= 0) today.add(l.deepCopy());
                else if (days <= 3) three.add(l.deepCopy());
                else if (days <= 7) week.add(l.deepCopy());
                else if (days <= 30) month.add(l.deepCopy());
            }
            JsonObject h = new JsonObject();
            h.add("todayLyrics", today);
            h.add("threeDaysAgoLyrics", three);
            h.add("lastWeakLyrics", week);
            h.add("lastMonthLyrics", month);
            return Res.ok("Saved lyrics by date", "historyData", h);
        });

        r.add("DELETE", "delete_multiple_lyrics", (req, a) -> {
            int n = 0;
            for (String id : req.ids()) if (a.lyrics.remove(id) != null) n++;
            if (n == 0) return Res.error(404, "No matching lyrics found");
            return Res.ok(n + " lyric(s) deleted successfully", null);
        });
    }

    private static List<JsonObject> newestFirst(Account a) {
        List<JsonObject> all = new ArrayList<>(a.lyrics.values());
        Collections.reverse(all);
        all.sort((x, y) -> y.get("created_at").getAsString().compareTo(x.get("created_at").getAsString()));
        return all;
    }

    /** The verse count a menu title names ("3", "3 Verses", "Three"); 2 when it names none. */
    static int verses(String text) {
        Integer n = number(text);
        return n == null ? 2 : Math.max(1, Math.min(6, n));
    }

    static Integer number(String text) {
        if (text == null) return null;
        String digits = text.replaceAll("^\\D*(\\d+).*$", "$1");
        if (digits.matches("\\d+")) return Integer.parseInt(digits);
        String[] names = {"one", "two", "three", "four", "five", "six"};
        String lower = text.toLowerCase(Locale.ROOT);
        for (int i = 0; i < names.length; i++) if (lower.contains(names[i])) return i + 1;
        return null;
    }

    /** Builds HTML text line by line while the words written stay within the budget. */
    private static final class Writer {
        final String theme, genre, style;
        final int budget;
        final int seed;
        final StringBuilder html = new StringBuilder();
        int words;
        boolean full;

        Writer(String theme, String genre, String style, int budget) {
            this.theme = theme.trim().toLowerCase(Locale.ROOT);
            this.genre = genre == null || genre.trim().isEmpty() ? "pop" : genre.trim().toLowerCase(Locale.ROOT);
            this.style = style == null || style.trim().isEmpty() ? this.genre : style.trim().toLowerCase(Locale.ROOT);
            this.budget = budget;
            this.seed = Math.floorMod((this.theme + "|" + this.genre + "|" + this.style).hashCode(), 9973);
        }

        void section(String name, String[] lines, int offset, int count) {
            if (!add("<b>" + name + "</b>", name)) return;
            for (int i = 0; i < count; i++) {
                int step = lines.length % 3 == 0 ? 1 : 3;
                String line = fill(lines[Math.floorMod(seed + offset + i * step, lines.length)]);
                if (!add(line, line)) return;
            }
            html.append("<br />");
        }

        void numbered(String[] lines) {
            for (int i = 0; i < lines.length; i++) {
                String line = (i + 1) + ". " + fill(lines[Math.floorMod(seed + i, lines.length)]);
                if (!add(line, line)) return;
            }
        }

        private boolean add(String htmlLine, String plain) {
            if (full) return false;
            int n = plain.trim().split("\\s+").length;
            if (words + n > budget) {
                full = true;
                return false;
            }
            words += n;
            html.append(htmlLine).append("<br />");
            return true;
        }

        private String fill(String pattern) {
            return pattern.replace("%T", capital(theme)).replace("%G", capital(genre))
                    .replace("%t", theme).replace("%g", genre).replace("%s", style);
        }

        private static String capital(String s) {
            StringBuilder sb = new StringBuilder();
            for (String w : s.split(" ")) {
                if (w.isEmpty()) continue;
                if (sb.length() > 0) sb.append(' ');
                sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
            }
            return sb.toString();
        }

        JsonObject result(Account a) {
            JsonObject d = new JsonObject();
            d.addProperty("content", html.toString());
            d.addProperty("wordCount", words);
            d.addProperty("wordLimit", a.getWordLimit());
            d.addProperty("usedWordLimit", a.getUsedWordLimit());
            return d;
        }
    }
}

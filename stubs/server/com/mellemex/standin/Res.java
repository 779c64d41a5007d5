// Stand-in for the app's backend server: one answer (status, content type, bytes) and the JSON
// envelope {"statusCode", "message", "data"} the backend wraps its answers in.
package com.mellemex.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Res {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] bytes;

    Res(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** Envelope with a message and, when not null, a data member. */
    static JsonObject envelope(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", status);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static Res json(int status, JsonElement body) {
        return new Res(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Res ok(String message, JsonElement data) {
        return json(200, envelope(200, message, data));
    }

    /** Envelope whose payload sits under the key the app's model reads (e.g. "signInData"). */
    static Res ok(String message, String key, JsonElement data) {
        JsonObject o = envelope(200, message, null);
        o.add(key, data);
        return json(200, o);
    }

    static Res created(String message, String key, JsonElement data) {
        JsonObject o = envelope(201, message, null);
        o.add(key, data);
        return json(201, o);
    }

    static Res error(int status, String message) {
        return json(status, envelope(status, message, null));
    }

    static Res bytes(String contentType, byte[] data) {
        return new Res(200, contentType, data);
    }

    static Res html(int status, String page) {
        return new Res(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}

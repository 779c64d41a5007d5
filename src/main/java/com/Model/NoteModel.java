/*
 * Reads the notebook creation reply: the message text plus data7, whose _id is the new notebook's
 * server id.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of the notebook creation.
 */
public class NoteModel {
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON key is data7, not data, and the field is null when the reply carries no created
     * notebook.
     */
    @SerializedName("data7")
    @Expose
    private Data7 data7;

    public String getMessage() {
        return message;
    }

    public Data7 getData7() {
        return data7;
    }

    /**
     * The created notebook.
     */
    public static class Data7 {
        @SerializedName("_id")
        @Expose
        private String _id;

        public String get_id() {
            return _id;
        }
    }
}

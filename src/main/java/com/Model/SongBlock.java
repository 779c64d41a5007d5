package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of a song block creation. Also parsed from the error body, so it has the default
 * constructor. data9 is read as a field.
 */
public class SongBlock {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data9")
    @Expose
    public Data9 data9;

    public String getMessage() {
        return message;
    }

    /**
     * The created block; its id is the server's _id.
     */
    public static class Data9 {
        @SerializedName("_id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }
    }
}

package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of a lyric save. Also parsed from the error body, so it has the default constructor.
 */
public class SaveLyrics {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("lyricsData")
    @Expose
    private LyricsData lyricsData;

    public String getMessage() {
        return message;
    }

    public LyricsData getLyricsData() {
        return lyricsData;
    }

    /**
     * The saved record; its id is the server's _id.
     */
    public static class LyricsData {
        @SerializedName("_id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }
    }
}

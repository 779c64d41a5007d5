/*
 * Holds the user's backing tracks as Gson parses them: data gets one Track per element of the JSON
 * array, in the array's order, and each Track keeps the server id, title, duration, file path and
 * creation time as text.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the user's backing tracks.
 */
public class GetBeat {
    @SerializedName("data")
    @Expose
    private List<Track> data;

    public List<Track> getData() {
        return data;
    }

    public static class Track {
        /**
         * Matched by the JSON key _id, and a key missing from the reply leaves its field null.
         */
        @SerializedName("_id")
        @Expose
        private String _id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("duration")
        @Expose
        private String duration;
        @SerializedName("filePath")
        @Expose
        private String filePath;
        @SerializedName("created_at")
        @Expose
        private String created_at;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getDuration() {
            return duration;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}

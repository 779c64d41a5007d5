/*
 * Maps the song list reply: data gets one Song per JSON element. Each Song carries a song's server
 * id, heading, description and creation time, plus the author names, co-author, completion date,
 * publisher, key, tempo, bpm, style and notes. Every value is held as text, numbers included, and
 * nothing in the class changes after Gson fills it.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the song list: the user's songs with the fields the local Task row keeps.
 */
public class GetSong {
    @SerializedName("data")
    @Expose
    private List<Song> data;

    public List<Song> getData() {
        return data;
    }

    public static class Song {
        /**
         * The server's id for the song. Gson matches it by the _id key, so renaming the field
         * alone would not break parsing.
         */
        @SerializedName("_id")
        @Expose
        private String _id;
        @SerializedName("songHeading")
        @Expose
        private String songHeading;
        @SerializedName("songDescription")
        @Expose
        private String songDescription;
        @SerializedName("created_at")
        @Expose
        private String created_at;
        @SerializedName("author_names")
        @Expose
        private String author_names;
        @SerializedName("co_author")
        @Expose
        private String co_author;
        /**
         * Kept as the raw text from the reply, and null when the key is absent.
         */
        @SerializedName("date_completed")
        @Expose
        private String date_completed;
        @SerializedName("publisher")
        @Expose
        private String publisher;
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("tempo")
        @Expose
        private String tempo;
        /**
         * A String, so a JSON number such as 120 arrives as the text "120", and any arithmetic
         * needs an explicit parse.
         */
        @SerializedName("bpm")
        @Expose
        private String bpm;
        @SerializedName("style")
        @Expose
        private String style;
        @SerializedName("notes")
        @Expose
        private String notes;

        public String get_id() {
            return _id;
        }

        public String getSongHeading() {
            return songHeading;
        }

        public String getSongDescription() {
            return songDescription;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getAuthor_names() {
            return author_names;
        }

        public String getCo_author() {
            return co_author;
        }

        public String getDate_completed() {
            return date_completed;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getKey() {
            return key;
        }

        public String getTempo() {
            return tempo;
        }

        public String getBpm() {
            return bpm;
        }

        public String getStyle() {
            return style;
        }

        public String getNotes() {
            return notes;
        }
    }
}

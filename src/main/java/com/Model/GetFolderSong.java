/*
 * Reads one folder and its songs from a reply whose data object holds folderName and songList.
 * Each Song keeps only its heading and creation time, so Gson drops any other keys of a song.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of one folder with its songs.
 */
public class GetFolderSong {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The folder and its songs.
     */
    public static class Data {
        @SerializedName("folderName")
        @Expose
        private String folderName;
        /**
         * Null when the key is absent and empty for an empty JSON array, so callers have two empty
         * cases to handle.
         */
        @SerializedName("songList")
        @Expose
        private List<Song> songList;

        public String getFolderName() {
            return folderName;
        }

        public List<Song> getSongList() {
            return songList;
        }
    }

    /**
     * One song of the folder.
     */
    public static class Song {
        @SerializedName("songHeading")
        @Expose
        private String songHeading;
        @SerializedName("created_at")
        @Expose
        private String created_at;

        public String getSongHeading() {
            return songHeading;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}

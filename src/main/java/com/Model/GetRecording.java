/*
 * Reads a song's recordings from a reply nested two levels deep: the data object holds
 * recordingList, and each Recording carries its server id, name, storage path, key name and the id
 * and name of the song it belongs to. Reaching a recording takes getData() and then
 * getRecordingList(), and either one is null when its key is missing.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of a song's recording list.
 */
public class GetRecording {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The recordings of the song.
     */
    public static class Data {
        @SerializedName("recordingList")
        @Expose
        private List<Recording> recordingList;

        public List<Recording> getRecordingList() {
            return recordingList;
        }
    }

    /**
     * One stored recording.
     */
    public static class Recording {
        @SerializedName("_id")
        @Expose
        private String _id;
        @SerializedName("recording_name")
        @Expose
        private String recording_name;
        @SerializedName("recording_path")
        @Expose
        private String recording_path;
        @SerializedName("keyName")
        @Expose
        private String keyName;
        /**
         * Each recording repeats its song's id and name, so a single Recording can be matched to a
         * song without the outer reply.
         */
        @SerializedName("songId")
        @Expose
        private String songId;
        @SerializedName("songName")
        @Expose
        private String songName;

        public String get_id() {
            return _id;
        }

        public String getRecording_name() {
            return recording_name;
        }

        public String getRecording_path() {
            return recording_path;
        }

        public String getKeyName() {
            return keyName;
        }

        public String getSongId() {
            return songId;
        }

        public String getSongName() {
            return songName;
        }
    }
}

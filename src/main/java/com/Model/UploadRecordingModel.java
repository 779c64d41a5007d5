package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of a recording upload. data is read as a field.
 */
public class UploadRecordingModel {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    public Data data;

    public String getMessage() {
        return message;
    }

    /**
     * The stored recording.
     */
    public static class Data {
        @SerializedName("recording_path")
        @Expose
        private String recording_path;

        public String getRecording_path() {
            return recording_path;
        }
    }
}

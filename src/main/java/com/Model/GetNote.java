/*
 * Maps the notebook list reply: data gets one Note per JSON element, each with the notebook's
 * server id, heading, content and creation time, all as text.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the notebook list.
 */
public class GetNote {
    @SerializedName("data")
    @Expose
    private List<Note> data;

    public List<Note> getData() {
        return data;
    }

    public static class Note {
        @SerializedName("_id")
        @Expose
        private String _id;
        @SerializedName("notebookHeading")
        @Expose
        private String notebookHeading;
        @SerializedName("notebookContent")
        @Expose
        private String notebookContent;
        /**
         * Kept as the server's raw text with no date parsing here, so its format is whatever the
         * reply sends.
         */
        @SerializedName("created_at")
        @Expose
        private String created_at;

        public String get_id() {
            return _id;
        }

        public String getNotebookHeading() {
            return notebookHeading;
        }

        public String getNotebookContent() {
            return notebookContent;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}

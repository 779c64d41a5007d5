package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the folder list.
 */
public class GetFolder {
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /**
     * One folder; its id is the server's _id (or the local row id when built from the local table).
     */
    public static class Datum {
        @SerializedName("_id")
        @Expose
        private String id;
        @SerializedName("folderName")
        @Expose
        private String folderName;

        public Datum(String id, String folderName) {
            this.id = id;
            this.folderName = folderName;
        }

        public String getId() {
            return id;
        }

        public String getFolderName() {
            return folderName;
        }

        public void setFolderName(String folderName) {
            this.folderName = folderName;
        }
    }
}

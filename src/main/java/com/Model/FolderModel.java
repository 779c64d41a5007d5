package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the folder creation: the message and the new folder (server id and name).
 */
public class FolderModel {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private GetFolder.Datum data;

    public String getMessage() {
        return message;
    }

    public GetFolder.Datum getData() {
        return data;
    }
}

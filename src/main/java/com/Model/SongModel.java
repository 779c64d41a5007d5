package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the song creation: the message and the new song (its server id is kept in Task.id2).
 */
public class SongModel {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private GetSong.Song data;

    public String getMessage() {
        return message;
    }

    public GetSong.Song getData() {
        return data;
    }
}

/*
 * Gson request body with two string lists serialized under folders and songs; the constructor
 * stores the given lists themselves, not copies.
 */
package com.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MoveSongRequest {
    @SerializedName("folders")
    ArrayList<String> folders;
    @SerializedName("songs")
    ArrayList<String> songs;


    public MoveSongRequest(ArrayList<String> folders, ArrayList<String> songs) {
        this.folders = folders;
        this.songs = songs;
    }
}

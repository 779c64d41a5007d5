/*
 * Room entity whose rows pair a folder with a song and a date, all stored as text. Room fills and
 * reads the private fields through the accessors.
 */
package com.mellemex.Dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Links a song to a folder, both held as strings.
 */
@Entity
public class FolderSong {

    /**
     * Stays 0 until insert, when Room assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String date;
    private String folder;
    private String song;

    public FolderSong() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }
}

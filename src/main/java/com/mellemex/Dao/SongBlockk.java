/*
 * Room entity for one block of a song: a heading and a description, tagged with the song's id and
 * name and a creation time, all stored as strings.
 */
package com.mellemex.Dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A storyboard block of a song kept on the device.
 */
@Entity
public class SongBlockk {

    /**
     * Room generates this key on insert while it is 0. songId is a separate string column, and the
     * entity declares no foreign key on it.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String songId;
    private String songName;
    private String createdAt;
    private String songBlockDescription;
    private String songBlockHeading;

    /**
     * The only constructor, so Room fills every column through the setters.
     */
    public SongBlockk() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getSongBlockDescription() {
        return songBlockDescription;
    }

    public void setSongBlockDescription(String songBlockDescription) {
        this.songBlockDescription = songBlockDescription;
    }

    public String getSongBlockHeading() {
        return songBlockHeading;
    }

    public void setSongBlockHeading(String songBlockHeading) {
        this.songBlockHeading = songBlockHeading;
    }
}

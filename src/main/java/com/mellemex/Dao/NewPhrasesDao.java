/*
 * Room entity for a phrase saved for a song. Room builds rows through the no-argument constructor
 * and the setters, since the four-argument constructor is marked @Ignore and kept for app code.
 */
package com.mellemex.Dao;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A phrase the user saved for a song.
 */
@Entity
public class NewPhrasesDao {

    /**
     * With autoGenerate, an id of 0 on insert lets Room assign the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String song;
    private String status;
    private String phrases;

    public NewPhrasesDao() {
    }

    @Ignore
    public NewPhrasesDao(int id, String song, String status, String phrases) {
        this.id = id;
        this.song = song;
        this.status = status;
        this.phrases = phrases;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhrases() {
        return phrases;
    }

    public void setPhrases(String phrases) {
        this.phrases = phrases;
    }
}

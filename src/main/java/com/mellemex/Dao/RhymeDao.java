package com.mellemex.Dao;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A rhyme the user saved for a song.
 */
@Entity
public class RhymeDao {

    /**
     * On insert, Room treats a 0 key as unset and assigns a new one.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String song;
    private String rhyme;

    public RhymeDao() {
    }

    @Ignore
    public RhymeDao(int id, String song, String rhyme) {
        this.id = id;
        this.song = song;
        this.rhyme = rhyme;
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

    public String getRhyme() {
        return rhyme;
    }

    public void setRhyme(String rhyme) {
        this.rhyme = rhyme;
    }
}

package com.mellemex.Dao;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A mood word the user saved for a song.
 */
@Entity
public class NewWordDao {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String song;
    private String word;
    private String status;

    public NewWordDao() {
    }

    /**
     * Room skips this constructor and uses the empty one plus setters. The argument order song,
     * word, status differs from NewPhrasesDao, where status comes before phrases.
     */
    @Ignore
    public NewWordDao(int id, String song, String word, String status) {
        this.id = id;
        this.song = song;
        this.word = word;
        this.status = status;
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

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Room entity for one saved AI answer. It keeps the question, the generated content and the labels
 * it was filed under (title, idea type, genre, theme), all as strings; date is also kept as text,
 * not as a date type. Because the class is Serializable, a whole record can be put into an Intent
 * or Bundle as one extra.
 */
package com.mellemex.Dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * An AI lyric or song idea saved on the device. AIkey is the local key (0 means new) and songid the
 * lyric's id on the server.
 */
@Entity
public class SaveAI implements Serializable {

    /**
     * AIkey is a public field with a getter but no setter, so Room reads and writes this column
     * through the field itself.
     */
    @PrimaryKey(autoGenerate = true)
    public int AIkey;
    private String songid;
    private String aiquestion;
    private String aiContent;
    private String date;
    private String title;
    private String typeOfIdeas;
    private String genre;
    private String theme;

    /**
     * The only constructor, so Room builds each row through it and then fills the columns through
     * the setters.
     */
    public SaveAI() {
    }

    public int getAIkey() {
        return AIkey;
    }

    public String getSongid() {
        return songid;
    }

    public void setSongid(String songid) {
        this.songid = songid;
    }

    public String getAiquestion() {
        return aiquestion;
    }

    public void setAiquestion(String aiquestion) {
        this.aiquestion = aiquestion;
    }

    public String getAiContent() {
        return aiContent;
    }

    public void setAiContent(String aiContent) {
        this.aiContent = aiContent;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeOfIdeas() {
        return typeOfIdeas;
    }

    public void setTypeOfIdeas(String typeOfIdeas) {
        this.typeOfIdeas = typeOfIdeas;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}

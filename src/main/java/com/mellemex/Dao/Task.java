/*
 * Room entity holding one song's text (script) and its metadata (dates, publisher, key, tempo,
 * bpm, style, notes and credits), all stored as strings. The local int key and the string id2 are
 * separate columns, and id2 may be null. Being Serializable, a whole song can travel as a single
 * Intent or Bundle extra.
 */
package com.mellemex.Dao;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A song kept on the device. id is the local key (0 means new: the insert lets SQLite pick it)
 * and id2 the song's id on the server.
 */
@Entity
public class Task implements Serializable {

    /**
     * With autoGenerate, Room treats 0 as unset and writes the new rowid. A non-zero id makes the
     * insert use that key instead.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String id2;
    private String song;
    private String date;
    private String script;
    /**
     * Room names each column after its field, so renaming a field such as conplete_date renames
     * its column and needs a schema migration.
     */
    private String conplete_date;
    private String publisher;
    private String key;
    private String tempo;
    private String bpm;
    private String style;
    private String notes;
    private String author;
    private String co_author;

    public Task() {
    }

    /**
     * Short form: the nine metadata fields stay null.
     */
    @Ignore
    public Task(int id, String id2, String song, String date, String script) {
        this.id = id;
        this.id2 = id2;
        this.song = song;
        this.date = date;
        this.script = script;
    }

    /**
     * The parameters do not follow the field order. script is tenth here (after bpm), not fifth as
     * in the short form, so positional callers must follow this list exactly.
     */
    @Ignore
    public Task(int id, String id2, String song, String date, String conplete_date, String publisher, String key, String tempo, String bpm, String script, String style, String notes, String author, String co_author) {
        this.id = id;
        this.id2 = id2;
        this.song = song;
        this.date = date;
        this.conplete_date = conplete_date;
        this.publisher = publisher;
        this.key = key;
        this.tempo = tempo;
        this.bpm = bpm;
        this.script = script;
        this.style = style;
        this.notes = notes;
        this.author = author;
        this.co_author = co_author;
    }

    public int getId() {
        return id;
    }

    /**
     * Room updates and deletes match rows by this key, so changing it makes a later update target
     * a different row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getConplete_date() {
        return conplete_date;
    }

    public void setConplete_date(String conplete_date) {
        this.conplete_date = conplete_date;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTempo() {
        return tempo;
    }

    public void setTempo(String tempo) {
        this.tempo = tempo;
    }

    public String getBpm() {
        return bpm;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCo_author() {
        return co_author;
    }

    public void setCo_author(String co_author) {
        this.co_author = co_author;
    }
}

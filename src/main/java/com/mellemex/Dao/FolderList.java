package com.mellemex.Dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A folder kept on the device. folderid is the folder's id on the server.
 */
@Entity
public class FolderList {

    /**
     * Left at 0, Room assigns the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String foldername;
    private String folderid;
    private String status;
    private String song;

    public FolderList() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public String getFolderid() {
        return folderid;
    }

    public void setFolderid(String folderid) {
        this.folderid = folderid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }
}

package com.mellemex.Dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A note kept on the device. noteid is the local key (0 means new) and noteiid the note's id on
 * the server.
 */
@Entity
public class NotebookDao {

    @PrimaryKey(autoGenerate = true)
    public int noteid;
    public String noteiid;
    public String notebooktitle;
    public String notebook;
    public String date;

    public NotebookDao() {
    }

    public int getNoteid() {
        return noteid;
    }

    public void setNoteiid(String noteiid) {
        this.noteiid = noteiid;
    }

    public String getNotebooktitle() {
        return notebooktitle;
    }

    public void setNotebooktitle(String notebooktitle) {
        this.notebooktitle = notebooktitle;
    }

    public void setNotebook(String notebook) {
        this.notebook = notebook;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

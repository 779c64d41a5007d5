package com.mellemex.Dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A backing track kept on the device. beatid is the local key (0 means new) and beatiid the
 * track's id on the server.
 */
@Entity
public class BeatDao {

    @PrimaryKey(autoGenerate = true)
    public int beatid;
    public String beatiid;
    public String beattitle;
    public String beatpath;
    public String beatdate;
    public String beatduration;
    public String beatextra;
    public String beatextra2;

    public BeatDao() {
    }

    public String getBeattitle() {
        return beattitle;
    }

    public String getBeatpath() {
        return beatpath;
    }

    public String getBeatdate() {
        return beatdate;
    }

    public String getBeatduration() {
        return beatduration;
    }
}

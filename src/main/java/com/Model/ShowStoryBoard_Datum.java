package com.Model;

/**
 * One song block as shown in the storyboard list. id is the local row id, songid the block's server
 * id (or "local"), storyboardName the heading and storyboardText the HTML body.
 */
public class ShowStoryBoard_Datum {
    private int id;
    private String createdAt;
    private String songid;
    private String songname;
    private String storyboardName;
    private String storyboardText;

    public ShowStoryBoard_Datum(int id, String createdAt, String songid, String songname, String storyboardName, String storyboardText) {
        this.id = id;
        this.createdAt = createdAt;
        this.songid = songid;
        this.songname = songname;
        this.storyboardName = storyboardName;
        this.storyboardText = storyboardText;
    }

    public int getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSongid() {
        return songid;
    }

    public String getSongname() {
        return songname;
    }

    public String getStoryboardName() {
        return storyboardName;
    }

    public String getStoryboardText() {
        return storyboardText;
    }
}

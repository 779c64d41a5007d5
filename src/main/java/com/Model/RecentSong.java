package com.Model;

/**
 * Reply of the recent songs list. Only the element type SongData is named by callers; no member is
 * read.
 */
public class RecentSong {

    /**
     * One recent song.
     */
    public static class SongData {
    }
}

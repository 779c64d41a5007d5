/*
 * Carries one song's blocks as Gson parses them, with each Block holding the server id, heading
 * and description of one block.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the song block list: a song's blocks in storyboard order.
 */
public class GetBlock {
    /**
     * Gson keeps the JSON array's order, so index i here is the i-th block in storyboard order;
     * data stays null if the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<Block> data;

    public List<Block> getData() {
        return data;
    }

    public static class Block {
        @SerializedName("_id")
        @Expose
        private String _id;
        @SerializedName("songBlockHeading")
        @Expose
        private String songBlockHeading;
        @SerializedName("songBlockDescription")
        @Expose
        private String songBlockDescription;

        public String get_id() {
            return _id;
        }

        public String getSongBlockHeading() {
            return songBlockHeading;
        }

        public String getSongBlockDescription() {
            return songBlockDescription;
        }
    }
}

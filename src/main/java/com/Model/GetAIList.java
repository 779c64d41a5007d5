package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the saved AI lyrics and ideas list.
 */
public class GetAIList {
    @SerializedName("data")
    @Expose
    private List<Lyric> data;

    public List<Lyric> getData() {
        return data;
    }
}

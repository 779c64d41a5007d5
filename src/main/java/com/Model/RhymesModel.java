package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one rhyme. syllables is text ("1".."4"); a number in the JSON is read as its text.
 */
public class RhymesModel {
    @SerializedName("word")
    @Expose
    private String word;
    @SerializedName("syllables")
    @Expose
    private String syllables;

    public String getWord() {
        return word;
    }

    public String getSyllables() {
        return syllables;
    }
}

package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one related-words group (e.g. the synonyms of a word).
 */
public class ModelDic {
    @SerializedName("relationshipType")
    @Expose
    private String relationshipType;
    @SerializedName("words")
    @Expose
    private List<String> words;

    public String getRelationshipType() {
        return relationshipType;
    }

    public List<String> getWords() {
        return words;
    }
}

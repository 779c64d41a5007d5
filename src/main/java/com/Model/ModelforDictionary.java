package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one definition. sequence is text, so it can go straight into a TextView.
 */
public class ModelforDictionary {
    @SerializedName("attributionText")
    @Expose
    private String attributionText;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("sequence")
    @Expose
    private String sequence;

    public ModelforDictionary(String attributionText, String text, String sequence) {
        this.attributionText = attributionText;
        this.text = text;
        this.sequence = sequence;
    }

    public String getAttributionText() {
        return attributionText;
    }

    public String getText() {
        return text;
    }

    public String getSequence() {
        return sequence;
    }
}

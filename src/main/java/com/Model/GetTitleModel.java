package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of the idea/title generation. The content is HTML.
 */
public class GetTitleModel {
    @SerializedName("dataa")
    @Expose
    private Dataa dataa;

    public Dataa getDataa() {
        return dataa;
    }

    /**
     * The generated text.
     */
    public static class Dataa {
        @SerializedName("content")
        @Expose
        private String content;

        public String getContent() {
            return content;
        }
    }
}

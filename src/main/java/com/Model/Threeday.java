package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one saved AI lyric from three days ago in the history reply.
 */
public class Threeday {
    @SerializedName("aiAssistantLyricsQuestion")
    @Expose
    private String aiAssistantLyricsQuestion;
    @SerializedName("aiAssistantLyricsContent")
    @Expose
    private String aiAssistantLyricsContent;

    public String getAiAssistantLyricsQuestion() {
        return aiAssistantLyricsQuestion;
    }

    public String getAiAssistantLyricsContent() {
        return aiAssistantLyricsContent;
    }
}

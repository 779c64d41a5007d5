/*
 * Holds one saved AI lyric with its id, owner id, question, content, creation and update times and
 * a version number. It is filled the same way whether Gson reads it from the history reply or code
 * builds it through the constructor. Only the question and the content have getters, so this class
 * never hands out the other fields.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one saved AI lyric from last week in the history reply. It is also the row type of
 * HistoryAdapter, built with the 7-argument constructor.
 */
public class LastWeakLyric {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("aiAssistantLyricsQuestion")
    @Expose
    private String aiAssistantLyricsQuestion;
    @SerializedName("aiAssistantLyricsContent")
    @Expose
    private String aiAssistantLyricsContent;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("__v")
    @Expose
    private int v;

    /**
     * Gson can create an instance without calling this constructor, so parsing and manual
     * construction fill the same fields by different paths.
     */
    public LastWeakLyric(String id, String userId, String aiAssistantLyricsQuestion, String aiAssistantLyricsContent,
                         String createdAt, String updatedAt, int v) {
        this.id = id;
        this.userId = userId;
        this.aiAssistantLyricsQuestion = aiAssistantLyricsQuestion;
        this.aiAssistantLyricsContent = aiAssistantLyricsContent;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.v = v;
    }

    public String getAiAssistantLyricsQuestion() {
        return aiAssistantLyricsQuestion;
    }

    public String getAiAssistantLyricsContent() {
        return aiAssistantLyricsContent;
    }
}

/*
 * Holds one lyric record as Gson maps it from JSON: identifiers, assistant question and content
 * text, theme, genre and style choices, a verse count, flags for optional song sections, and
 * timestamps. Every field has a plain getter and setter with no checks, and JSON keys that differ
 * from the Java names are bound through @SerializedName.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lyric {
    /**
     * The JSON key _id is bound to id; renaming the field is harmless, but changing the annotation
     * string breaks the mapping.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Kept as a String, not a Boolean, so the getter returns whatever text the JSON carries and
     * callers must compare strings.
     */
    @SerializedName("isTitle")
    @Expose
    private String isTitle;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("aiAssistantLyricsQuestion")
    @Expose
    private String aiAssistantLyricsQuestion;
    @SerializedName("aiAssistantLyricsContent")
    @Expose
    private String aiAssistantLyricsContent;
    @SerializedName("theme")
    @Expose
    private String theme;
    @SerializedName("genre")
    @Expose
    private String genre;
    @SerializedName("style")
    @Expose
    private String style;
    /**
     * Integer wrapper: null when the key is missing, which callers must tell apart from an
     * explicit 0.
     */
    @SerializedName("verses")
    @Expose
    private Integer verses;
    /**
     * The snake-case key pre_chorus maps to preChorus. These four section flags are Boolean
     * wrappers with three states: true, false, or null when absent.
     */
    @SerializedName("pre_chorus")
    @Expose
    private Boolean preChorus;
    @SerializedName("chorus")
    @Expose
    private Boolean chorus;
    @SerializedName("bridge")
    @Expose
    private Boolean bridge;
    @SerializedName("outro")
    @Expose
    private Boolean outro;
    /**
     * Timestamps stay as raw strings, and nothing here parses or checks their format.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * The key __v is bound to v; the class only stores and returns it.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;
    /**
     * typeOfIdeas is a free-form String, and no set of allowed values is enforced here.
     */
    @SerializedName("typeOfIdeas")
    @Expose
    private String typeOfIdeas;

    public String getIsTitle() {
        return isTitle;
    }

    public void setIsTitle(String isTitle) {
        this.isTitle = isTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAiAssistantLyricsQuestion() {
        return aiAssistantLyricsQuestion;
    }

    public void setAiAssistantLyricsQuestion(String aiAssistantLyricsQuestion) {
        this.aiAssistantLyricsQuestion = aiAssistantLyricsQuestion;
    }

    public String getAiAssistantLyricsContent() {
        return aiAssistantLyricsContent;
    }

    public void setAiAssistantLyricsContent(String aiAssistantLyricsContent) {
        this.aiAssistantLyricsContent = aiAssistantLyricsContent;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public Integer getVerses() {
        return verses;
    }

    public void setVerses(Integer verses) {
        this.verses = verses;
    }

    public Boolean getPreChorus() {
        return preChorus;
    }

    public void setPreChorus(Boolean preChorus) {
        this.preChorus = preChorus;
    }

    public Boolean getChorus() {
        return chorus;
    }

    public void setChorus(Boolean chorus) {
        this.chorus = chorus;
    }

    public Boolean getBridge() {
        return bridge;
    }

    public void setBridge(Boolean bridge) {
        this.bridge = bridge;
    }

    public Boolean getOutro() {
        return outro;
    }

    public void setOutro(Boolean outro) {
        this.outro = outro;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public String getTypeOfIdeas() {
        return typeOfIdeas;
    }

    public void setTypeOfIdeas(String typeOfIdeas) {
        this.typeOfIdeas = typeOfIdeas;
    }

}

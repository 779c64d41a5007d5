package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of the lyric generation. The content is HTML.
 */
public class ChatGpt {
    @SerializedName("chatData")
    @Expose
    private ChatData chatData;

    public ChatData getChatData() {
        return chatData;
    }

    /**
     * The generated text.
     */
    public static class ChatData {
        @SerializedName("content")
        @Expose
        private String content;

        public String getContent() {
            return content;
        }
    }
}

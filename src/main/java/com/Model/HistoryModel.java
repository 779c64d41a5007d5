/*
 * Reads the AI lyric history: historyData groups the saved lyrics into four lists by age (today,
 * three days ago, last week and last month), each with its own element type. Gson fills each list
 * on its own, so one bucket can be null or empty while the others hold entries.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the AI lyric history, in four buckets by date.
 */
public class HistoryModel {
    @SerializedName("historyData")
    @Expose
    private HistoryData historyData;

    public HistoryData getHistoryData() {
        return historyData;
    }

    /**
     * The four history buckets.
     */
    public static class HistoryData {
        @SerializedName("todayLyrics")
        @Expose
        private List<TodayData> todayLyrics;
        @SerializedName("threeDaysAgoLyrics")
        @Expose
        private List<Threeday> threeDaysAgoLyrics;
        /**
         * The JSON key is spelled lastWeakLyrics, and it must stay that way for Gson to match it.
         */
        @SerializedName("lastWeakLyrics")
        @Expose
        private List<LastWeakLyric> lastWeakLyrics;
        @SerializedName("lastMonthLyrics")
        @Expose
        private List<LastMonthLyric> lastMonthLyrics;

        public List<TodayData> getTodayLyrics() {
            return todayLyrics;
        }

        public List<Threeday> getThreeDaysAgoLyrics() {
            return threeDaysAgoLyrics;
        }

        public List<LastWeakLyric> getLastWeakLyrics() {
            return lastWeakLyrics;
        }

        public List<LastMonthLyric> getLastMonthLyrics() {
            return lastMonthLyrics;
        }
    }
}

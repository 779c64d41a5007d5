package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of the account call: plan and word limits. mydata and its pro are read as fields from other
 * packages, so they are public.
 */
public class GetCount {
    @SerializedName("mydata")
    @Expose
    public Mydata mydata;

    /**
     * The account's plan type, plan and word limits.
     */
    public static class Mydata {
        @SerializedName("pro")
        @Expose
        public Pro pro;
        @SerializedName("planType")
        @Expose
        private String planType;
        @SerializedName("limits")
        @Expose
        private Limits limits;

        public String getPlanType() {
            return planType;
        }

        public Limits getLimits() {
            return limits;
        }
    }

    /**
     * The plan the account is on.
     */
    public static class Pro {
        @SerializedName("planName")
        @Expose
        private String planName;

        public String getPlanName() {
            return planName;
        }
    }

    /**
     * Words allowed and words used for generation.
     */
    public static class Limits {
        @SerializedName("wordLimit")
        @Expose
        private int wordLimit;
        @SerializedName("usedWordLimit")
        @Expose
        private int usedWordLimit;

        public int getWordLimit() {
            return wordLimit;
        }

        public int getUsedWordLimit() {
            return usedWordLimit;
        }
    }
}

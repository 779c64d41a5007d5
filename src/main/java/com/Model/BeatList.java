/*
 * Maps the beat store list reply onto plain objects: Gson fills data with one Datum4 per JSON
 * element, and each Datum4 holds that beat's values as strings plus a nullable favourite flag. The
 * only mutable state is isFav, which setIsFav changes on the parsed object itself.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the beat store list.
 */
public class BeatList {
    @SerializedName("data")
    @Expose
    private List<Datum4> data;

    public List<Datum4> getData() {
        return data;
    }

    /**
     * One beat of the store.
     */
    public static class Datum4 {
        @SerializedName("itemId")
        @Expose
        private String itemId;
        @SerializedName("itemName")
        @Expose
        private String itemName;
        @SerializedName("itemDuration")
        @Expose
        private String itemDuration;
        @SerializedName("itemPrice")
        @Expose
        private String itemPrice;
        /**
         * Boxed, so a reply without isFav leaves it null, and unboxing that to boolean throws
         * NullPointerException.
         */
        @SerializedName("isFav")
        @Expose
        private Boolean isFav;
        @SerializedName("itemSamplePath")
        @Expose
        private String itemSamplePath;

        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemDuration() {
            return itemDuration;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public Boolean getIsFav() {
            return isFav;
        }

        /**
         * Changes only this in-memory object, and nothing in this class sends the new value
         * anywhere.
         */
        public void setIsFav(Boolean isFav) {
            this.isFav = isFav;
        }

        public String getItemSamplePath() {
            return itemSamplePath;
        }
    }
}

/*
 * Describes one monthly price as Gson parses it: its id, amount and nickname, and the product's
 * name, reached through getProduct().getName().
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one monthly price. unitAmount is in cents.
 */
public class MonthlyPlan {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Integer rather than int, so a missing amount is null. For example, 999 means 9.99, found by
     * dividing by 100.
     */
    @SerializedName("unitAmount")
    @Expose
    private Integer unitAmount;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    /**
     * Null when the reply has no product object.
     */
    @SerializedName("product")
    @Expose
    private Product product;

    public String getId() {
        return id;
    }

    public Integer getUnitAmount() {
        return unitAmount;
    }

    public String getNickname() {
        return nickname;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * The product the price belongs to.
     */
    public static class Product {
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}

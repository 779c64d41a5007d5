package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one yearly price. unitAmount is in cents; priceStatics1 is read as a field.
 */
public class YearlyPlan {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("unitAmount")
    @Expose
    private Integer unitAmount;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("product1")
    @Expose
    private Product1 product1;
    @SerializedName("priceStatics1")
    @Expose
    public PriceStatics1 priceStatics1;

    public String getId() {
        return id;
    }

    public Integer getUnitAmount() {
        return unitAmount;
    }

    public String getNickname() {
        return nickname;
    }

    public Product1 getProduct1() {
        return product1;
    }

    /**
     * The product the price belongs to.
     */
    public static class Product1 {
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Figures shown with the price: the monthly equivalent, the undiscounted yearly price in
     * whole dollars and the discount in percent.
     */
    public static class PriceStatics1 {
        @SerializedName("yearMonth")
        @Expose
        private float yearMonth;
        @SerializedName("withoutDisYearPrice")
        @Expose
        private int withoutDisYearPrice;
        @SerializedName("yearMonthDis")
        @Expose
        private int yearMonthDis;

        public float getYearMonth() {
            return yearMonth;
        }

        public int getWithoutDisYearPrice() {
            return withoutDisYearPrice;
        }

        public int getYearMonthDis() {
            return yearMonthDis;
        }
    }
}

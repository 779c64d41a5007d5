/*
 * Maps a JSON response envelope with Gson: a numeric status code, a message, and a data object
 * whose plan holds three lists split by billing kind (monthly, yearly, one-time). Getters and
 * setters only read and write fields, with no validation or defaults applied.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InAppModel {
    /**
     * Integer wrapper, so a response without statusCode leaves it null rather than 0, and unboxing
     * it unchecked would throw.
     */
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private DataInapp data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataInapp getData() {
        return data;
    }

    public void setData(DataInapp data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each instance keeps a reference to an enclosing InAppModel, so
     * creating one by hand needs an outer instance (outer.new DataInapp()).
     */
    public class DataInapp{
        @SerializedName("plan")
        @Expose
        private Plan plan;

        public Plan getPlan() {
            return plan;
        }

        public void setPlan(Plan plan) {
            this.plan = plan;
        }
    } public class Plan{
        /**
         * Each of the three plan lists stays null when its key is absent from the JSON, so check
         * before iterating.
         */
        @SerializedName("monthlyPlan")
        @Expose
        private List<MonthlyPlan> monthlyPlan;
        @SerializedName("yearlyPlan")
        @Expose
        private List<YearlyPlan> yearlyPlan;
        @SerializedName("oneTimePlan")
        @Expose
        private List<OneTimePlan> oneTimePlan;

        public List<MonthlyPlan> getMonthlyPlan() {
            return monthlyPlan;
        }

        public void setMonthlyPlan(List<MonthlyPlan> monthlyPlan) {
            this.monthlyPlan = monthlyPlan;
        }

        public List<YearlyPlan> getYearlyPlan() {
            return yearlyPlan;
        }

        public void setYearlyPlan(List<YearlyPlan> yearlyPlan) {
            this.yearlyPlan = yearlyPlan;
        }

        public List<OneTimePlan> getOneTimePlan() {
            return oneTimePlan;
        }

        public void setOneTimePlan(List<OneTimePlan> oneTimePlan) {
            this.oneTimePlan = oneTimePlan;
        }
    }
}

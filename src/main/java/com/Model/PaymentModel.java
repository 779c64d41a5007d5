package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of the checkout call. data holds the checkout link handed on to AIActivity.
 */
public class PaymentModel {
    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}

package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of the account deletion. The key is spelled "mesaage", as its getter is.
 */
public class DeleteAccount {
    @SerializedName("mesaage")
    @Expose
    private String mesaage;

    public String getMesaage() {
        return mesaage;
    }
}

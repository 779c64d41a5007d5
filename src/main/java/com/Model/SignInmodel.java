/*
 * Reads the sign-in reply: signInData holds the account's email, username and access token, and
 * each is null if its key is missing.
 */
package com.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of the sign-in call.
 */
public class SignInmodel {
    @SerializedName("signInData")
    @Expose
    private SignInData signInData;

    public SignInData getSignInData() {
        return signInData;
    }

    /**
     * The signed-in account.
     */
    public static class SignInData {
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * The token as the server sent it; this class keeps it as plain text and does no checking
         * of it.
         */
        @SerializedName("accessToken")
        @Expose
        private String accessToken;
        @SerializedName("username")
        @Expose
        private String username;

        public String getEmail() {
            return email;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getUsername() {
            return username;
        }
    }
}

// Stand-in for com.google.android.gms.auth.GoogleAuthException (play-services-auth-base, which
// needs Google Play services on the device): a token request that cannot succeed.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}

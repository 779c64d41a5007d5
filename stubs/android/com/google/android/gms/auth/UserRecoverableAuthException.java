// Stand-in for com.google.android.gms.auth.UserRecoverableAuthException (play-services-auth-base,
// which needs Google Play services on the device): a token request the user can fix by running
// the intent (here: the local sign-in).
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** A copy of the intent that lets the user recover. */
    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}

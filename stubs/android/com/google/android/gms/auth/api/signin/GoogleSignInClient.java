// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth,
// which needs Google Play services on the device). The sign-in state it acts on is process-wide
// (GoogleSignIn), so it keeps neither context nor options.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    /** Forgets the signed-in account; GoogleAuthUtil then gives it no tokens until it signs in again. */
    public Task<Void> signOut() {
        GoogleSignIn.setLastSignedInAccount(null);
        return Tasks.forResult(null);
    }
}

// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (play-services-auth, which
// needs Google Play services on the device). No sign-in screen is rebuilt: the sign-in intent
// names the one local account (GoogleAuthUtil.getLocalAccountName()), and handing that intent
// back as the activity result signs it in. A null result, or any other intent, is a cancelled
// sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_EMAIL_REQUESTED = "emailRequested";
    public static final String EXTRA_SCOPES = "scopes";
    /** Status code of a sign-in the user backed out of. */
    static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options == null) {
            throw new IllegalStateException("GoogleApiClient was built without " + Auth.GOOGLE_SIGN_IN_API);
        }
        return new Intent(ACTION_SIGN_IN)
                .setPackage(client.getContext().getPackageName())
                .putExtra(EXTRA_ACCOUNT, GoogleAuthUtil.getLocalAccountName())
                .putExtra(EXTRA_EMAIL_REQUESTED, options.isEmailRequested())
                .putExtra(EXTRA_SCOPES, options.getScopeUris().toArray(new String[0]));
    }

    /** Signs in the account the sign-in intent named; the email is kept only if it was requested. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !ACTION_SIGN_IN.equals(data.getAction()) || data.getStringExtra(EXTRA_ACCOUNT) == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "Sign-in cancelled"));
        }
        String name = data.getStringExtra(EXTRA_ACCOUNT);
        GoogleSignInAccount account = new GoogleSignInAccount(
                data.getBooleanExtra(EXTRA_EMAIL_REQUESTED, false) ? name : null);
        GoogleSignIn.setLastSignedInAccount(account);
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
}

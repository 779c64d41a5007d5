// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (play-services-auth-base, which needs
// Google Play services on the device). It hands out OAuth2 access tokens for the one local
// account, named by the system property swp.google.account (default writer@localhost), once
// that account has signed in (GoogleSignIn). Tokens are random, kept per account and scope until
// cleared. GoogleAccountCredential (google-api-client-android) calls getToken and clearToken.
package com.google.android.gms.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

public final class GoogleAuthUtil {

    private static final String OAUTH2_PREFIX = "oauth2:";
    // "account scope-URIs" -> token
    private static final Map<String, String> TOKENS = new HashMap<>();

    private GoogleAuthUtil() {
    }

    /** The one account this device holds (setting swp.google.account). */
    public static String getLocalAccountName() {
        return System.getProperty("swp.google.account", "writer@localhost");
    }

    /**
     * A token for accountName and scope ("oauth2:" then space-separated scope URIs). Blocks, so
     * it must not run on the main thread. An account other than the local one, or a scope without
     * the prefix, fails; the local account before it signed in (or after it signed out) gets a
     * UserRecoverableAuthException carrying the sign-in intent.
     */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        if (accountName == null || !accountName.equals(getLocalAccountName())) {
            throw new GoogleAuthException("BadUsername: " + accountName);
        }
        if (scope == null || !scope.startsWith(OAUTH2_PREFIX) || scope.substring(OAUTH2_PREFIX.length()).trim().isEmpty()) {
            throw new GoogleAuthException("Unknown scope: " + scope);
        }
        // The same scopes in any order or spacing are one grant.
        TreeSet<String> scopeUris = new TreeSet<>(Arrays.asList(scope.substring(OAUTH2_PREFIX.length()).trim().split("\\s+")));
        GoogleSignInAccount signedIn = GoogleSignIn.getLastSignedInAccount(context);
        if (signedIn == null || !accountName.equals(signedIn.getEmail())) {
            Intent signIn = new Intent(GoogleSignInApi.ACTION_SIGN_IN)
                    .setPackage(context.getPackageName())
                    .putExtra(GoogleSignInApi.EXTRA_ACCOUNT, accountName)
                    .putExtra(GoogleSignInApi.EXTRA_EMAIL_REQUESTED, true);
            throw new UserRecoverableAuthException("NeedPermission", signIn);
        }
        String key = accountName + " " + String.join(" ", scopeUris);
        synchronized (TOKENS) {
            String token = TOKENS.get(key);
            if (token == null) {
                token = "local-" + UUID.randomUUID();
                TOKENS.put(key, token);
            }
            return token;
        }
    }

    /** Forgets token, so the next getToken for its account and scope issues a new one. */
    public static void clearToken(Context context, String token) throws GoogleAuthException, IOException {
        synchronized (TOKENS) {
            TOKENS.values().remove(token);
        }
    }
}

// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (play-services-auth,
// which needs Google Play services on the device): what a sign-in asks for, the email and scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {

    /** The user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(false, new LinkedHashSet<>(Arrays.asList("openid", "profile")));

    private final boolean emailRequested;
    private final Set<String> scopeUris;

    private GoogleSignInOptions(boolean emailRequested, Set<String> scopeUris) {
        this.emailRequested = emailRequested;
        this.scopeUris = Collections.unmodifiableSet(scopeUris);
    }

    boolean isEmailRequested() {
        return emailRequested;
    }

    Set<String> getScopeUris() {
        return scopeUris;
    }

    /**
     * Unlike the Play services builder, this one has no no-argument constructor and no requestId,
     * requestProfile or requestIdToken, so it can only start from existing options.
     */
    public static final class Builder {
        private boolean emailRequested;
        private final Set<String> scopeUris;

        public Builder(GoogleSignInOptions options) {
            emailRequested = options.emailRequested;
            scopeUris = new LinkedHashSet<>(options.scopeUris);
        }

        public Builder requestEmail() {
            emailRequested = true;
            scopeUris.add("email");
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            scopeUris.add(scope.getScopeUri());
            for (Scope s : scopes) {
                scopeUris.add(s.getScopeUri());
            }
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(emailRequested, new LinkedHashSet<>(scopeUris));
        }
    }
}

// Stand-in for Google Sign-In accounts (not served here): this stand-in never finds one, so none is ever made.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {
    @Nullable
    private final String idToken;

    private GoogleSignInAccount(@Nullable String idToken) {
        this.idToken = idToken;
    }

    @Nullable
    public String getIdToken() {
        return idToken;
    }
}

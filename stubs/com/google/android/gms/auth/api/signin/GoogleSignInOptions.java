// Stand-in for Google Sign-In options (not served here): what the sign-in is asked for.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleSignInOptions {
    @NonNull
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null);

    private final boolean emailRequested;
    @Nullable
    private final String serverClientId;

    private GoogleSignInOptions(boolean emailRequested, @Nullable String serverClientId) {
        this.emailRequested = emailRequested;
        this.serverClientId = serverClientId;
    }

    @Nullable
    public String getServerClientId() {
        return serverClientId;
    }

    public static final class Builder {
        private boolean emailRequested;
        @Nullable
        private String serverClientId;

        public Builder(@NonNull GoogleSignInOptions options) {
            this.emailRequested = options.emailRequested;
            this.serverClientId = options.serverClientId;
        }

        @NonNull
        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        /**
         * This stub overwrites any earlier server client ID, while Google Sign-In throws when a
         * different one was already requested.
         */
        @NonNull
        public Builder requestIdToken(@NonNull String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        @NonNull
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(emailRequested, serverClientId);
        }
    }
}

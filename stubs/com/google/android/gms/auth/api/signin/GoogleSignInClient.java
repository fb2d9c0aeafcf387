// Stand-in for the Google Sign-In client (not served here): finds no account; signing out always succeeds.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(@NonNull Context context, @NonNull GoogleSignInOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
    }

    /**
     * Opens the sign-in screen, which has no account to offer and returns cancelled.
     */
    @NonNull
    public Intent getSignInIntent() {
        Intent intent = new Intent(SignInHubActivity.ACTION_SIGN_IN);
        intent.setClassName(context, SignInHubActivity.class.getName());
        intent.putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
        return intent;
    }

    /**
     * No account has signed in before, so the silent sign-in fails with SIGN_IN_REQUIRED.
     */
    @NonNull
    public Task<GoogleSignInAccount> silentSignIn() {
        // Unlike Google Sign-In, no previously signed-in account is ever returned.
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        source.setException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Sign-in required")));
        return source.getTask();
    }

    @NonNull
    public Task<Void> signOut() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // Completes at once and clears nothing, since no account is ever kept here.
        source.setResult(null);
        return source.getTask();
    }
}

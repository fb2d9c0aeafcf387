// Stand-in for Google Sign-In (not served here): no Google account is on this device, so every sign-in fails.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    @NonNull
    public static GoogleSignInClient getClient(@NonNull Context context, @NonNull GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * The result of the sign-in screen never carries an account: the task fails with the status
     * the screen gave (cancelled), or with an internal error when there is no result at all.
     */
    @NonNull
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        // Unlike Google Sign-In, this never returns the chosen account; an intent without the
        // status extra fails with SIGN_IN_FAILED.
        int statusCode = data == null
                ? CommonStatusCodes.INTERNAL_ERROR
                : data.getIntExtra(SignInHubActivity.EXTRA_STATUS_CODE, GoogleSignInStatusCodes.SIGN_IN_FAILED);
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        source.setException(new ApiException(new Status(statusCode, GoogleSignInStatusCodes.getStatusCodeString(statusCode))));
        return source.getTask();
    }
}

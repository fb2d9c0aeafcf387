// Stand-in for the Google Sign-In screen (not served here): there is no account to pick, so it returns cancelled at once.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;

public class SignInHubActivity extends Activity {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_STATUS_CODE = "signInStatusCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ignores the server client id and shows no chooser, unlike Google Sign-In.
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS_CODE, GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        finish();
    }
}

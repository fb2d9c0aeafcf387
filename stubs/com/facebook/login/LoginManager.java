// Stand-in for Facebook login (not served here): there is no Facebook account here, so the login screen comes back cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The callback hears the login's outcome when the host passes its activity result on to the
     * callback manager: cancelled, or an error if the result came back OK without a login.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onError(new FacebookException("Unexpected call to LoginManager.onActivityResult"));
                    }
                    return true;
                });
    }

    /**
     * Stands for the Facebook login screen, which finds no account and is closed: the fragment
     * that asked gets the login request code back with RESULT_CANCELED, on the main looper.
     */
    public void logInWithReadPermissions(final Fragment fragment, Collection<String> permissions) {
        // The permissions are ignored and no Facebook activity starts; the post runs after this
        // call returns, and a fragment that is no longer added gets nothing.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_CANCELED, new Intent());
            }
        });
    }
}

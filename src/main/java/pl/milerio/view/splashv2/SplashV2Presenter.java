/*
 * Drives the splash screen's sign-in. On creation it fetches the Firebase messaging token, then
 * either runs a first-launch remote-config step or signs in again with the method saved in
 * UserSettings. A saved email login goes straight to the inherited requestToken, a saved Google
 * login asks the view to start Google sign-in, and any other method goes to authenticate. Google
 * results come back through onGoogleSignInResult, which also calls authenticate. startAsGuest
 * creates a guest account on the server before requesting a token for it. Both flows report
 * through view.showLoading and view.onLoginError and share UserSettings for the guest flag, tokens
 * and saved method.
 */
package pl.milerio.view.splashv2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.account.AccountSession;

import api.UserApi;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.firebase.messaging.FirebaseMessaging;

import network.ApiCallback;
import network.AuthInterceptor;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.connection.model.UserGuestModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.UserSettings;

import session.SessionCleaner;
import retrofit2.Call;

public class SplashV2Presenter extends AccountSession {
    private static final String TAG = "b";

    private final SplashV2View view;
    private final UserSettings userSettings;
    private final LanguagesAssistant languagesAssistant;
    /**
     * Pending server calls returned by the event bus; startAsGuest writes guestSubscription and
     * authenticate writes loginSubscription.
     */
    private Call guestSubscription;
    private Call loginSubscription;
    private FirebaseUtils firebaseUtils;

    /**
     * referrer and context are handed to the AccountSession base; the settings and language
     * helpers come from the application singleton.
     */
    public SplashV2Presenter(SplashV2View view, String referrer, Context context) {
        super(view, referrer, context);
        this.view = view;

        languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
        userSettings = MilerioApplication.getInstance().getUserSettings();
    }

    private void loginWithSavedMethod() {

        // Null means no earlier sign-in was saved, so only the loading indicator is hidden.
        AuthInterceptor.AuthMethod savedLoginMethod = userSettings.getUserLoginMethod();
        if (savedLoginMethod != null) {
            if (AuthInterceptor.AuthMethod.AUTH_METHOD_EMAIL.equals(savedLoginMethod)) {
                // Replays the stored email-or-name and password through the inherited token
                // request.
                requestToken(userSettings.getUserEmailOrName(), userSettings.getUserPassword(), true, "Login:www",
                        "bounce_rate_v2_login_login_www", false, false);
            } else if (AuthInterceptor.AuthMethod.AUTH_METHOD_GOOGLE.equals(savedLoginMethod)) {
                // Google is not replayed from stored data; instead the view is asked to run a
                // fresh Google sign-in.
                view.startGoogleSignIn();
            } else {
                // any other saved method is treated as a Facebook sign-in
                authenticate(userSettings.getUserSignInToken(), savedLoginMethod, true, "fb");
            }
        } else {
            view.showLoading(false);
        }
    }

    /**
     * Signs in with a Facebook or Google credential. Email is rejected up front because email
     * logins go through requestToken. event is the short tag ("fb" or "g+") used to build
     * analytics names.
     */
    private void authenticate(final String credential, final AuthInterceptor.AuthMethod method, final boolean remember, final String event) {
        if (AuthInterceptor.AuthMethod.AUTH_METHOD_EMAIL.equals(method))
            throw new IllegalArgumentException("This method shall not be used with " + AuthInterceptor.AuthMethod.AUTH_METHOD_EMAIL.name());

        // This local shadows the field: onTokenReceived below saves through it, while createCall
        // reaches the field explicitly.
        final UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();

        if (view != null) {
            view.showLoading(true);
        }

        loginSubscription = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, Object>() {
            @Override
            public Call createCall(UserApi api) {
                // If the current user is a guest, the link calls are used instead of the login
                // calls; every call also sends the referrer JSON and the stored Firebase token.
                if (AuthInterceptor.AuthMethod.AUTH_METHOD_FACEBOOK.equals(method)) {
                    if (MilerioApplication.getInstance().getUserSettings().isGuest()) {
                        return api.linkFacebook(credential, remember, buildReferrerJson(), SplashV2Presenter.this.userSettings.getFirebaseToken());
                    } else {
                        return api.loginFacebook(credential, remember, buildReferrerJson(), SplashV2Presenter.this.userSettings.getFirebaseToken());
                    }
                } else {
                    if (MilerioApplication.getInstance().getUserSettings().isGuest()) {
                        return api.linkGoogle(credential, remember, buildReferrerJson(), SplashV2Presenter.this.userSettings.getFirebaseToken());
                    } else {
                        return api.loginGoogle(credential, remember, buildReferrerJson(), SplashV2Presenter.this.userSettings.getFirebaseToken());
                    }
                }
            }

            @Override
            public void onSuccess(Object object) {
                // The result is cast without a check; anything other than a TokenModel throws
                // ClassCastException here.
                onTokenReceived((TokenModel) object);
            }

            @Override
            public void onError(Exception exception) {
                view.showLoading(false);
                view.onLoginError(exception);
            }

            public void onTokenReceived(TokenModel token) {
                // A guest's session data is cleared and the guest flag reset before the new token
                // and credential are saved.
                if (MilerioApplication.getInstance().getUserSettings().isGuest()) {
                    SessionCleaner.clear(MilerioApplication.getInstance().getApplicationContext());
                    MilerioApplication.getInstance().getUserSettings().setGuest(false);
                }

                userSettings.saveToken(token);
                userSettings.saveSignInToken(credential, method);

                // Example: a new account with event "fb" gives eventPage "Register:fb" and
                // eventWord "bounce_rate_v2_register_register_fb". An existing account with "g+"
                // gives "Login:g+" and "bounce_rate_v2_login_login_g_plus". Other events get no
                // suffix on eventWord.
                String eventWord;
                String eventPage;

                if (token.isNewAccount()) {
                    eventWord = "bounce_rate_v2_" + "register_register_";
                    eventPage = "Register:";
                } else {
                    eventWord = "bounce_rate_v2_" + "login_login_";
                    eventPage = "Login:";
                }

                if (event.equals("fb")) {
                    eventWord = eventWord + "fb";
                } else if (event.equals("g+")) {
                    eventWord = eventWord + "g_plus";
                }
                loadPremiumModel(token.isNewAccount(), eventPage + event, eventWord);

                if (token.isNewAccount()) {
                    // Only new accounts are tracked; any method other than Facebook is reported as
                    // "google".
                    AnalyticsTracker.trackRegistration(AuthInterceptor.AuthMethod.AUTH_METHOD_FACEBOOK.equals(method) ? "facebook" : "google", true);
                }
            }

            @Override
            public void onCancel() {
            }
        }, UserApi.class);
    }

    /**
     * Ends the first-launch step by marking the intro shown and hiding the loading indicator; no
     * account data is touched.
     */
    private void logoutUser() {
        userSettings.markIntroShown();
        view.showLoading(false);
    }

    /**
     * getResult(ApiException.class) rethrows a failed sign-in as ApiException. On success, the ID
     * token goes to authenticate with remember false and event tag "g+".
     */
    void onGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);

            Log.v(TAG, "Google Sing In Success");
            authenticate(account.getIdToken(), AuthInterceptor.AuthMethod.AUTH_METHOD_GOOGLE, false, "g+");
        } catch (ApiException e) {
            // SIGN_IN_REQUIRED clears the saved user data without reporting an error to the view;
            // other failures are logged and reported.
            if (e.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                userSettings.clearUserData();
            } else {
                Log.e(TAG, "Google Sign In request failed: " + e.getMessage());
                view.onLoginError(e);
            }
        }
    }

    /**
     * An existing guest just signs in again with its saved method; otherwise a guest account is
     * created first.
     */
    public void startAsGuest() {
        if (userSettings.isGuest()) {
            loginWithSavedMethod();
        } else {
            view.showLoading(true);
            guestSubscription = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, Object>() {
                @Override
                public Call createCall(UserApi api) {
                    return api.createGuest();
                }

                @Override
                public void onSuccess(Object object) {
                    onGuestReceived((UserGuestModel) object);
                }

                @Override
                public void onError(Exception exception) {
                    if (view != null) {
                        view.showLoading(false);
                        view.onLoginError(exception);
                    }
                }

                @Override
                public void onCancel() {
                }

                // The guest flag is set before requestToken, so later authenticate calls use the
                // link endpoints.
                public void onGuestReceived(UserGuestModel userGuestModel) {
                    userSettings.setGuest(true);
                    view.showLoading(false);
                    requestToken(userGuestModel.getUsername(), userGuestModel.getPassword(), false, "Login:www",
                            "bounce_rate_v2_login_login_www", true, false);
                }
            }, UserApi.class);
        }
    }

    public void onLoginClick() {
        loginWithSavedMethod();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The token fetch runs asynchronously, and the rest of startup waits for it so later
        // server calls can send the new Firebase token. A failed fetch keeps whatever token was
        // stored before.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    userSettings.setFirebaseToken(task.getResult());
                }

                // On first launch, the loading indicator stays up until the remote-config fetch
                // calls back into logoutUser.
                if (!userSettings.isIntroShown()) {
                    view.showLoading(true);

                    firebaseUtils = FirebaseUtils.getInstance();
                    firebaseUtils.fetchRemoteConfig(() -> {
                        logout();
                    });

                } else
                    loginWithSavedMethod();

            }

            private void logout() {
                logoutUser();
            }
        });
    }
}

/*
 * Presenter for the splash screen that signs the user in by one of three routes: it replays a
 * saved sign-in method, creates a guest account, or trades a Facebook or Google token for a server
 * token. onCreate either fetches remote config and lets routeAfterSplash pick an intro, a quiz or
 * the login path, or goes straight to loginWithSavedMethod. Facebook results only arrive if the
 * hosting screen forwards its activity results to onActivityResult, while Google results come in
 * through onGoogleSignInResult. Both feed the private login method, which picks the API call and,
 * on success, stores the token and passes analytics tags to loadPremiumModel. The pending calls
 * are kept in two fields so that onDestroy and onStop can cancel them.
 */
package pl.milerio.view.splash;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import api.UserApi;

import app.account.AccountSession;

import com.google.android.gms.tasks.Task;

import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

import contract.SplashView;

import java.util.Arrays;
import java.util.List;

import network.ApiCallback;
import network.AuthInterceptor.AuthMethod;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.connection.model.UserGuestModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.AppSetup;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.UserSettings;

import retrofit2.Call;

import session.SessionCleaner;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * getExtraReferrer, requestToken, buildReferrerJson and loadPremiumModel are inherited through
 * AccountSession, and the view and referrer are handed up in the constructor.
 */
public class SplashPresenter extends AccountSession {

    /**
     * Set to null in onDestroy, so callbacks that can run after that point check it before use.
     */
    private SplashView splashView;

    private static final String TAG = SplashPresenter.class.getSimpleName();
    private static final List FB_PERMISSIONS = Arrays.asList(new String[]{"public_profile", "email"});

    /**
     * Passed to loginWithSavedMethod as launchedAutomatically, and a saved method only triggers a
     * sign-in when it is true.
     */
    private final boolean autoLogin;
    /**
     * loginDisposable holds the social token call and is cancelled in onDestroy, while
     * guestLoginDisposable holds guest creation and is cancelled in onStop.
     */
    private Call loginDisposable, guestLoginDisposable;
    private FirebaseUtils firebaseUtils;
    private LanguagesAssistant languagesAssistant;
    private UserSettings userSettings;
    /**
     * Created once per presenter, registered with LoginManager in loginWithFacebook and fed
     * results through onActivityResult.
     */
    private final CallbackManager callbackManager;

    SplashPresenter(SplashView view, String extraReferrer, boolean autoLogin, Context context) {
        super(view, extraReferrer, context);
        this.splashView = view;
        this.autoLogin = autoLogin;
        languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
        userSettings = MilerioApplication.getInstance().getUserSettings();
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        splashView = null;
        // Cancels any token request still running so that its callbacks are not delivered after
        // the screen is destroyed.
        if (loginDisposable != null) {
            loginDisposable.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the screen abandons guest creation, and the guest callback's onCancel then
        // hides the loading indicator.
        if (guestLoginDisposable != null) {
            guestLoginDisposable.cancel();
        }
    }

    void logout() {
        splashView.openRegister(getExtraReferrer());
    }

    void retryLogin() {
        splashView.openLogin(getExtraReferrer());
    }

    void continueLogin() {
        // The guest route is taken only when remote auto-registration is on and no login method
        // has been saved yet; every other case replays the saved method with the autoLogin flag.
        if(FirebaseUtils.getInstance().getAutoRegistrationEnabled() && MilerioApplication.getInstance().getUserSettings().getUserLoginMethod() == null)
            loginAsGuest();
        else
            loginWithSavedMethod(autoLogin);
    }

    void loginWithFacebook(Fragment fragment) {
        // Loading is shown before the Facebook dialog opens, and each callback branch below either
        // hides it again or hands over to login, which keeps it shown.
        splashView.showLoading(true);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                Log.v(TAG, "Logged via FB, token validity: " + !result.getAccessToken().isExpired()); //isExpired
                // The Facebook access token is sent unhashed, and the "fb" prefix becomes the "fb"
                // analytics suffix in handleToken.
                login(
                    result.getAccessToken().getToken(), //accessToken.getToken()
                    AuthMethod.AUTH_METHOD_FACEBOOK,
                    false,
                    "fb");
            }

            @Override
            public void onCancel() {
                Log.w(TAG, "Facebook login canceled");
                splashView.showLoading(false);
            }

            @Override
            public void onError(FacebookException e) {
                Log.e(TAG, "Facebook login failed error: " + e.getMessage(), e);
                splashView.showLoading(false);
                splashView.onLoginError(e);
            }
        });
        // The result returns through the activity result, which onActivityResult must pass to
        // callbackManager, or none of the callbacks above will fire.
        LoginManager.getInstance().logInWithReadPermissions(fragment,
                FB_PERMISSIONS);
    }

    /**
     * Precondition: method must not be the e-mail method, which goes through requestToken instead.
     * id is a Facebook access token, a Google ID token, or the stored sign-in token replayed with
     * isHashed true.
     */
    private void login(final String id, final AuthMethod method, final boolean isHashed, final String logPrefix) {
        if (AuthMethod.AUTH_METHOD_EMAIL.equals(method))
            throw new IllegalArgumentException("This method shall not be used with " + method.name());
        final UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        if (splashView != null) splashView.showLoading(true);
        // The returned call is kept so that onDestroy can cancel it.
        loginDisposable = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, TokenModel>(){
            @Override
            public Call createCall(UserApi api) {
                return createTokenCall(api);
            }

            @Override
            public void onSuccess(TokenModel tokenModel) {
                handleToken(tokenModel);
            }

            private Call createTokenCall(UserApi api) {
                // Chooses one of four endpoints. A guest links the social account to its existing
                // guest account instead of logging in, and any method other than Facebook takes
                // the Google branch.
                if (AuthMethod.AUTH_METHOD_FACEBOOK.equals(method))
                    if (MilerioApplication.getInstance().getUserSettings().isGuest())
                            return api.linkFacebook(
                                    id,
                                    isHashed,
                                    buildReferrerJson(),
                                    settings.getFirebaseToken()
                            );
                        else
                            return api.loginFacebook(
                                    id,
                                    isHashed,
                                    buildReferrerJson(),
                                    settings.getFirebaseToken()
                            );
                else
                    if (MilerioApplication.getInstance().getUserSettings().isGuest())
                        return api.linkGoogle(
                                id,
                                isHashed,
                                buildReferrerJson(),
                                settings.getFirebaseToken()
                        );
                    else
                        return api.loginGoogle(
                                id,
                                isHashed,
                                buildReferrerJson(),
                                settings.getFirebaseToken()
                        );
            }

            private void handleToken(TokenModel tokenModel){
                /* The guest session is dropped once a Facebook or Google account is signed in */
                if(MilerioApplication.getInstance().getUserSettings().isGuest()) {
                    // Guest data is cleared and the guest flag reset before the new token and
                    // sign-in token are written below.
                    SessionCleaner.clear(MilerioApplication.getInstance().getApplicationContext());
                    MilerioApplication.getInstance().getUserSettings().setGuest(false);
                }
                settings.saveToken(tokenModel);
                settings.saveSignInToken(id, method);
                // Example: a new Google account gives tag
                // "bounce_rate_v2_register_register_g_plus" and source "Register:g+", while a
                // returning Facebook user gives "bounce_rate_v2_login_login_fb" and "Login:fb".
                // Any other prefix adds nothing to the tag after "login_login_" or
                // "register_register_".
                String analyticsTag = "bounce_rate_v2_";
                String eventSource = "";
                if (tokenModel.isNewAccount()) {
                    analyticsTag += "register_register_";
                    eventSource = "Register:";
                } else {
                    analyticsTag += "login_login_";
                    eventSource = "Login:";
                }
                if (logPrefix.equals("fb")) {
                    analyticsTag += "fb";
                } else if (logPrefix.equals("g+")) {
                    analyticsTag += "g_plus";
                }
                eventSource += logPrefix;
                loadPremiumModel(tokenModel.isNewAccount(), eventSource, analyticsTag);
                if (tokenModel.isNewAccount()) {
                    // Registration is reported as "facebook" for the Facebook method and as
                    // "google" for every other method.
                    AnalyticsTracker.trackRegistration(AuthMethod.AUTH_METHOD_FACEBOOK.equals(method) ? "facebook" : "google", true);
                }
            }

            // Cancellation does nothing here, so the loading indicator stays as it was.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                splashView.showLoading(false);
                splashView.onLoginError(e);
            }
        }, UserApi.class);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    void onGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed, and that is handled in the catch
            // below.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            Log.v(TAG, "Google Sing In Success: " + account.getIdToken());
            login(
                account.getIdToken(),
                AuthMethod.AUTH_METHOD_GOOGLE,
                false,
                "g+");
        } catch (ApiException grepApiException) {
            // Status code 4 clears the stored user data without showing an error. Any other code
            // is logged and reported through onLoginError. Neither branch hides loading here.
            if (grepApiException.getStatusCode() == 4) {
                userSettings.clearUserData();
            } else {
                Log.e(TAG, "Google Sign In request failed: " + grepApiException.getMessage());
                splashView.onLoginError(grepApiException);
            }
        }
    }

    public void loginAsGuest(){
        // An existing guest is not created again but is replayed through the saved method, forced
        // as automatic. Otherwise a guest account is created on the server and its credentials are
        // then exchanged for a token.
        if(userSettings.isGuest())
            loginWithSavedMethod(true);
        else {
            splashView.showLoading(true);
            guestLoginDisposable = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, UserGuestModel>() {
                @Override
                public Call createCall(UserApi api) {
                    return createGuestCall(api);
                }

                @Override
                public void onSuccess(UserGuestModel userGuestModel) {
                    handleGuest(userGuestModel);
                }

                private Call createGuestCall(UserApi api) {
                    return api.createGuest();
                }

                private void handleGuest(UserGuestModel userGuestModel){
                    userSettings.setGuest(true);
                    splashView.showLoading(false);
                    // This uses the same event source and analytics tag as the saved e-mail path
                    // in loginWithSavedMethod; only the two trailing boolean flags differ.
                    requestToken(
                            userGuestModel.getUsername(),
                            userGuestModel.getPassword(),
                            false,
                            "Login:www",
                        "bounce_rate_v2_login_login_www",
                            true, false
                    );
                }
                // onStop cancels guest creation, so the buttons come back for the user's return.
                @Override
                public void onCancel() {
                    if(splashView != null) {
                        splashView.showLoading(false);
                    }
                }
                @Override
                public void onError(Exception e) {
                    if(splashView != null) {
                        splashView.showLoading(false);
                        splashView.onLoginError(e);
                    }
                }
            }, UserApi.class);
        }
    }

    public void loginWithSavedMethod(final boolean launchedAutomatically) {
        // With no saved method, or with launchedAutomatically false, this only hides loading and
        // leaves the buttons for the user. E-mail replays the stored credentials, Google asks the
        // view for a silent sign-in whose task comes back through onGoogleSignInResult, and any
        // other method goes to login with the stored sign-in token.
        final AuthMethod method = userSettings.getUserLoginMethod();
        if (method != null && launchedAutomatically) {
            if (AuthMethod.AUTH_METHOD_EMAIL.equals(method))
                requestToken(
                        userSettings.getUserEmailOrName(),
                        userSettings.getUserPassword(),
                        true,
                        "Login:www",
                    "bounce_rate_v2_login_login_www",
                        false,
                        false
                );
            else if (AuthMethod.AUTH_METHOD_GOOGLE.equals(method))
                splashView.startSilentSignIn();
            else
                login(userSettings.getUserSignInToken(), method, true, "fb");
        } else {
            splashView.showLoading(false);
        }
    }

    /**
     * This runs only as the remote config callback from onCreate, which assigns firebaseUtils just
     * before the fetch, so firebaseUtils is set by the time it is read here.
     */
    private void routeAfterSplash(){
        // The config can arrive after onDestroy has cleared the view, and in that case nothing is
        // routed and the intro is not marked as shown.
        if(splashView != null) {
            splashView.setupButtons();
            AppSetup.setup(MilerioApplication.getInstance().getApplicationContext());
            // Remote config decides which splash variant is shown
            long type = firebaseUtils.getSplashType();
            // With intro rotation disabled, the quiz variants 3 and 4 become variant 2, so for
            // example type 4 ends in continueLogin.
            if(FeatureFlags.isIntroRotationDisabled()) {
                if (type == 3L || type == 4L)
                    type = 2L;
            }

            // Types 0 and 1 open the intro, type 2 and any unknown value continue the login, and
            // types 3 and 4 start a quiz. The pending message records which variant was chosen.
            if(type == 0L){
                AppPreferences.setPendingMessage("A intro without rotation");
                splashView.openIntro(type);
            }
            else if(type == 1L){
                AppPreferences.setPendingMessage("B intro with rotation");
                splashView.openIntro(type);
            }
            else if(type == 2L) {
                AppPreferences.setPendingMessage("C no intro");
                continueLogin();
            }
            else if(type == 3L) {
                AppPreferences.setPendingMessage("D quiz id 583365");
                splashView.startQuiz(583365);
            }
            else if(type == 4L) {
                AppPreferences.setPendingMessage("E quiz id 582723");
                splashView.startQuiz(582723);
            }
            else {
                AppPreferences.setPendingMessage("C no intro");
                continueLogin();
            }
            // This runs after every branch, so the next onCreate takes the else path and skips the
            // config fetch.
            userSettings.markIntroShown();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First launch waits for remote config before routing, while later launches show the
        // buttons and replay the saved method at once.
        if(!userSettings.isIntroShown()){
            splashView.showLoading(true);
            firebaseUtils = FirebaseUtils.getInstance();
            firebaseUtils.fetchRemoteConfig(this::routeAfterSplash);
        }else{
            splashView.setupButtons();
            loginWithSavedMethod(autoLogin);
        }
    }
}

/*
 * Drives the splash screen's sign-in choices, while a SplashPresenter created from the fragment
 * arguments does the login work and calls back through the SplashView methods here. Those
 * callbacks show loading or errors, pick which sign-in buttons are visible, or route the user
 * onward. After a login, onboarding opens when the returned data looks incomplete; otherwise the
 * main screen opens, plus any screen named by the launching intent's push extras. Google results
 * arrive through onActivityResult or the silent sign-in listener and go to the presenter. Intro
 * and quiz screens are started for a result whose return resumes login through continueLogin.
 */
package pl.milerio.view.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.button.MaterialButton;

import contract.SplashView;

import dialogs.AlertDialogFragment;
import dialogs.ConfirmationDialogFragment;

import java.io.IOException;
import java.util.Map;

import pl.milerio.R;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppStartHelper;
import pl.milerio.utils.AudioCacheUtils;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.MainTab;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.flashcards.intro.IntroActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.login.LoginActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.onboarding.OnboardingActivity;
import pl.milerio.view.onboarding.learninglanguage.MultiLearningOnboardingActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.promo.SubscriptionOfferActivity;
import pl.milerio.view.registration.RegisterActivity;

import app.ui.BaseFragment;

public class SplashFragment
        extends BaseFragment<SplashPresenter>
        implements SplashView, AlertDialogFragment.ConfirmListener,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, ConfirmationDialogFragment.ConfirmationListener
{
    /**
     * Set only in setupButtons and only when the simplified splash is off, so onGoogleClick and
     * startSilentSignIn depend on setupButtons having run with that flag off.
     */
    private GoogleSignInClient googleSignInClient;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.btn_login)
    MaterialButton btnLogin;
    @BindView(R.id.btn_register)
    AppCompatButton btnRegister;
    @BindView(R.id.btn_logged_also_as)
    Group groupButtons;
    @BindView(R.id.btn_use_facebook)
    AppCompatButton btnUseFacebook;
    @BindView(R.id.btn_use_google)
    AppCompatButton btnUseGoogle;
    @BindView(R.id.btn_register_guest)
    AppCompatButton btnRegisterGuest;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvSplashPrimaryTitle)
    TextView tvSplashPrimaryTitle;
    @BindView(R.id.logoVocappDedicatedGroup)
    Group logoVocappDedicatedGroup;
    @BindView(R.id.group_try_again)
    Group groupTryAgain;
    @Nullable
    @BindView(R.id.iv_bubble)
    ImageView ivBubble;
    @BindView(R.id.iv_lang_accent)
    ImageView ivLangAccent;
    @BindView(R.id.pb_loading_progress)
    ProgressBar pbLoadingProgress;
    private SimpleExoPlayer audioPlayer;

    /**
     * The referrer and auto-login flag are read back in createPresenter, while the mode is read
     * only by setupButtons.
     */
    public static Fragment newInstance(String referrer, boolean autoLogin, int mode) {
        Fragment fragment = new SplashFragment();
        Bundle arguments = new Bundle(1);
        arguments.putString("PARAM_EXTRA_REFERRER", referrer);
        arguments.putBoolean("PARAM_EXTRA_AUTO_LOGIN", autoLogin);
        arguments.putInt("PARAM_EXTRA_MODE", mode);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_splash2;
    }

    private void launchActivity(ClassIntent intent) {
        startActivity(intent);
    }

    @Override
    protected SplashPresenter createPresenter() {
        // The mode argument is not handed to the presenter; it only shapes the button layout in
        // setupButtons.
        String referrer = getArguments().getString("PARAM_EXTRA_REFERRER");
        boolean autoLogin = getArguments().getBoolean("PARAM_EXTRA_AUTO_LOGIN");
        return new SplashPresenter(this, referrer, autoLogin, getContext());
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(view, toolbar);
        logoVocappDedicatedGroup.setVisibility(View.VISIBLE);
        tvSplashPrimaryTitle.setText(ViewUtils.languageStringRes());
        styleLoginButtonText();
    }

    /**
     * Joins the login and register texts with a space and bolds everything after the login text.
     * For example, with a 6-character login text and a 7-character register text, the total length
     * is 14 and the bold span covers 6 to 14, which is the space plus the register text.
     */
    private void styleLoginButtonText() {
        SpannableStringBuilder buttonText = new SpannableStringBuilder(getString(R.string.login))
                .append(" ").append(getString(R.string.register));

        buttonText.setSpan(new StyleSpan(Typeface.BOLD), getString(
                R.string.login).length(), buttonText.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        btnLogin.setText(buttonText);
    }

    @Override
    public void onLoginSuccess(boolean firstLogin, String authMethod, String userId, Map<String, String> data) {
        // A detached fragment has no context, and in that case the login result is dropped without
        // routing anywhere.
        if (getContext() != null) {
            AnalyticsTracker.trackFirstLogin(getContext(), authMethod, userId, firstLogin);
            // The && binds tighter than ||, so this reads firstLogin, or empty data, or
            // (onboarding enabled and some value equal to "?"). For example, a returning user
            // whose data is {"level": "?"} still goes to onboarding when the flag is on.
            if (firstLogin || data.isEmpty() || FeatureFlags.isOnboardingEnabled() && data.containsValue("?")) {
                if (FeatureFlags.isOnboardingEnabled()) {
                    startActivity(new OnboardingActivity.IntentBuilder(getActivity()));
                } else {
                    startActivity(new MultiLearningOnboardingActivity.IntentBuilder(getContext()));
                }
                // Finishing removes the splash from the back stack, so pressing Back in onboarding
                // does not return here.
                getActivity().finish();
            } else {
                handleDeepLink();
            }
        }
    }

    /**
     * Opens the main screen and then the screen requested by the launching intent's extras.
     */
    public void handleDeepLink() {
        MainActivity.MainIntent intent = new MainActivity.MainIntent(true, getActivity());

        // pushScreen selects both the main tab (if a MainTab has that title) and the extra screen
        // in the switch below. When it is null, only the main screen opens.
        String pushScreen = getActivity().getIntent().getStringExtra("screen");
        if (pushScreen != null) {
            MainTab tab = MainTab.findByTitle(pushScreen);
            // An unknown title yields no tab, so no navigation extra is added.
            if (tab != null) {
                intent.putExtra("NAVIGATION_SELECTED_ID", tab.getMenuId());
            }
        }

        // The main screen is started first, and any screen chosen by pushScreen is started after
        // it.
        launchActivity(intent);

        if (pushScreen != null) {
            String url;
            switch (pushScreen) {
                case "Course":
                    final String courseId = getActivity().getIntent().getStringExtra("course_id");
                    if (courseId != null) {
                        // Only positive ids open the course detail; "0" or "-3" leaves just the
                        // main screen.
                        int id = Integer.parseInt(courseId);
                        if (id > 0) {
                            startActivity(new ProfessionalCourseDetailActivity.IntentBuilder(getContext(), id));
                        }
                    }
                    break;
                case "Subscription_7_days":
                    startActivity(new SubscriptionOfferActivity.SubscriptionOfferIntentBuilder(getContext()));
                    break;
                case "Web":
                    // Opens the url with whichever app handles ACTION_VIEW for it. Values of
                    // pushScreen not matched by any case open nothing beyond the main screen.
                    url = getActivity().getIntent().getStringExtra("url");
                    if (url != null) {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW);
                        webIntent.setData(Uri.parse(url));
                        startActivity(webIntent);
                    }
                    break;
                case "PremiumAccount":
                    startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
                    break;
            }
        }
    }

    @Override
    public void onLoginError(Exception e) {
        // The message is picked by exception type: a server error text, the Google status-code
        // string, or a no-internet text for IOException. Any other exception falls back to
        // getMessage.
        String errorText = e.getMessage();
        if (e instanceof MilerioResponseException) {
            errorText = ((MilerioResponseException) e).getErrorModel().getErrorText();
        } else if (e instanceof ApiException) {
            errorText = com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes.getStatusCodeString(((ApiException) e).getStatusCode());
            // Status code 7 is shown with the same no-internet text instead of the status-code
            // string.
            if (((ApiException) e).getStatusCode() == 7) {
                errorText = getString(R.string.no_internet_connection);
            }
        } else if (e instanceof IOException) {
            errorText = getString(R.string.no_internet_connection);
        }

        Fragment fragment = AlertDialogFragment.newInstance(R.string.error, errorText);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after the
        // state is saved, at the cost of the dialog possibly not being restored.
        getFragmentManager().beginTransaction().add(fragment, "SignInErrorDialogTag").commitAllowingStateLoss();
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
        // The error code becomes the exception message. GoogleAuthException matches none of the
        // typed branches in onLoginError, so the dialog shows the code as digits.
        GoogleAuthException exception = new GoogleAuthException(String.valueOf(connectionResult.getErrorCode()));
        AnalyticsTracker.logException(exception);
        onLoginError(exception);
    }

    @Override
    public void openLogin(String source) {
        launchActivity(new LoginActivity.LoginIntent(getContext(), source));
    }

    @Override
    public void openRegister(String source) {
        launchActivity(new RegisterActivity.RegisterIntentBuilder(getActivity(), source));
    }

    @Override
    public void openIntro(long freeId) {
        // Request code 24234 makes onActivityResult call continueLogin when the intro returns. The
        // transition override has to follow startActivityForResult to apply to that launch.
        startActivityForResult(new IntroActivity.IntentBuilder(getContext(), freeId), 24234);
        getActivity().overridePendingTransition(R.anim.cta_slide_in_bottom, R.anim.cta_slide_out_top);
    }

    @Override
    public void startQuiz(int setId) {
        // This uses the same request code as openIntro, so finishing the quiz also resumes login.
        startActivityForResult(new QuizActivity.LaunchIntent(setId, QuizActivity.LaunchSource.ALL,
                        null, null, true, "splash",
                        getActivity(), QuizActivity.class),
                24234
        );

        getActivity().overridePendingTransition(R.anim.cta_slide_in_bottom, R.anim.cta_slide_out_top);
    }

    /**
     * Method launched on confirmation of dialog
     *
     * @param requestCode request code of the dialog
     */
    @Override
    public void onYes(int requestCode) {
        // Only a dialog raised with request code 103 continues the login; other codes are ignored.
        if (requestCode == 103) {
            ((SplashPresenter) getPresenter()).continueLogin();
        }
    }

    /**
     * Method launched on cancellation of dialog
     *
     * @param requestCode request code of the dialog
     */
    @Override
    public void onNo(int requestCode) {
        if (requestCode == 103) {
            // Declining that same dialog closes the whole splash activity.
            getActivity().finish();
        }
    }

    /**
     * Alert dialog confirmations do nothing, including the one showError targets with code 101.
     */
    @Override
    public void onConfirm(int requestCode) {

    }

    @Override
    public void showError(Exception e) {
        // The exception is not inspected; every error shows the no-internet message.
        Fragment fragment = AlertDialogFragment.newInstance(R.string.error, getString(R.string.error_no_internet));
        fragment.setTargetFragment(this, 101);
        getFragmentManager().beginTransaction().add(fragment, "AuthErrorDialogTag").commitAllowingStateLoss();
        // INVISIBLE keeps the buttons' layout space while the try-again group takes their place; a
        // later showLoading call hides try-again again.
        groupButtons.setVisibility(View.INVISIBLE);
        groupTryAgain.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_logout)
    public void btnLogoutClick()
    {
        // Sign-in and the next launch are handed entirely to AppStartHelper.
        AppStartHelper.startSignInAndLaunch(getActivity());
    }

    @OnClick(R.id.btn_try_again)
    public void btnTryAgainClick()
    {
        ((SplashPresenter) getPresenter()).loginWithSavedMethod(true);
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            pbLoadingProgress.setVisibility(View.VISIBLE);
            groupButtons.setVisibility(View.INVISIBLE);
            // Try-again is hidden in both states, so starting or ending a load always clears an
            // earlier showError screen.
            groupTryAgain.setVisibility(View.GONE);
        } else {
            pbLoadingProgress.setVisibility(View.GONE);
            groupButtons.setVisibility(View.VISIBLE);
            groupTryAgain.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupButtons()
    {
        // A Group applies its visibility to every referenced view. Narrowing the referenced ids
        // therefore keeps hidden buttons hidden when showLoading later makes groupButtons visible.
        // Mode 1 keeps Facebook, Google and login.
        if (getArguments().getInt("PARAM_EXTRA_MODE") == 1) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            ((BaseActivity) getActivity()).setHomeUpEnabled(true);
            toolbar.setVisibility(View.VISIBLE);
            btnRegisterGuest.setVisibility(View.GONE);
            btnRegister.setVisibility(View.GONE);
            groupButtons.setReferencedIds(new int[]{R.id.btn_use_facebook, R.id.btn_use_google, R.id.btn_login});
        } else if (getArguments().getInt("PARAM_EXTRA_MODE") == 2) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            ((BaseActivity) getActivity()).setHomeUpEnabled(true);
            toolbar.setVisibility(View.VISIBLE);
            btnRegisterGuest.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            // Mode 2 mirrors mode 1 but keeps register instead of login.
            groupButtons.setReferencedIds(new int[]{R.id.btn_use_facebook, R.id.btn_use_google, R.id.btn_register});
        } else if (!FirebaseUtils.getInstance().getGuestEnabled()) {
            btnRegisterGuest.setVisibility(View.GONE);
            groupButtons.setReferencedIds(new int[]{R.id.btn_use_facebook, R.id.btn_use_google,
                    R.id.btn_register, R.id.btn_login});
        }
        // Runs after the mode branches and overrides them, leaving only the login button under
        // group control.
        if (FeatureFlags.isSimplifiedSplash()) {
            ivLogo.setVisibility(View.GONE);
            btnRegisterGuest.setVisibility(View.GONE);
            btnUseFacebook.setVisibility(View.INVISIBLE);
            btnUseGoogle.setVisibility(View.INVISIBLE);
            btnRegister.setVisibility(View.INVISIBLE);
            groupButtons.setReferencedIds(new int[]{R.id.btn_login});
        }

        String googleSignInWebClientId = getString(R.string.default_web_client_id);
        if (!FeatureFlags.isSimplifiedSplash()) {
            // Requests the email and an ID token for the web client id, so a later sign-in result
            // carries a token for that client.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(googleSignInWebClientId)
                    .build();
            googleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(getContext(), options);
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick()
    {
        ((SplashPresenter) getPresenter()).retryLogin();
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LOGIN, AnalyticsTracker.EventAction.CLICK, "Login", "login_click_login", null);
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick()
    {
        ((SplashPresenter) getPresenter()).logout();
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LOGIN, AnalyticsTracker.EventAction.CLICK, "Register", "login_click_register", null);
    }

    @OnClick(R.id.btn_use_facebook)
    public void onFacebookClick()
    {
        ((SplashPresenter) getPresenter()).loginWithFacebook(this);
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LOGIN, AnalyticsTracker.EventAction.CLICK, "Facebook", "login_click_facebook", null);
    }

    @OnClick(R.id.btn_use_google)
    public void onGoogleClick()
    {
        // Request code 102 routes the sign-in result back to onActivityResult.
        startActivityForResult(googleSignInClient.getSignInIntent(), 102);

        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LOGIN, AnalyticsTracker.EventAction.CLICK, "Google", "login_click_google", null);
    }

    @OnClick(R.id.btn_register_guest)
    public void onRegisterUserClick()
    {
        ((SplashPresenter) getPresenter()).loginAsGuest();
    }

    @OnClick(R.id.iv_speaker)
    @Optional
    public void ivSpeakerOnClick()
    {
        // The button exists only in some layouts, so it is bound as optional.
        AudioCacheUtils.playRawResource(getContext(), audioPlayer, R.raw.sound_welcome_sprintin
                );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 24234) {
            // When the presenter is null, a returning intro or quiz result is ignored.
            if (getPresenter() != null) {
                ((SplashPresenter) getPresenter()).continueLogin();
            }

        } else if (requestCode == 102) {
            // A cancelled or failed Google sign-in UI returns no task here and raises no error
            // dialog.
            if (resultCode == Activity.RESULT_OK) {
                Task result = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data);
                ((SplashPresenter) getPresenter()).onGoogleSignInResult(result);
            }
        } else {
            ((SplashPresenter) getPresenter()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void startSilentSignIn() {
        // Loading is shown before the request runs asynchronously, which hides the buttons until
        // the result arrives.
        showLoading(true);
        // The callback may run after the fragment is detached, hence the activity check. Loading
        // is cleared here only when isSuccessful() is false; otherwise the presenter's handling takes over.
        googleSignInClient.silentSignIn().addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task googleSignInResult) {
                if (getActivity() != null) {
                    if (!googleSignInResult.isSuccessful()) {
                        showLoading(false);
                    }
                    ((SplashPresenter) getPresenter()).onGoogleSignInResult(googleSignInResult);
                }
            }
        });
    }
}

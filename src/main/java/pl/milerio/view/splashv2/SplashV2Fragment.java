/*
 * Splash screen fragment that shows sign-in choices and an endless animation of flag images moving
 * along an arc. initViews waits until two views have been laid out, then starts the flags, sets
 * the login button label and builds the Google sign-in client. Button clicks go to
 * SplashV2Presenter or launch other activities, and the presenter reports back through
 * showLoading, showError, onLoginError, onLoginSuccess and startGoogleSignIn. After a successful
 * login, onLoginSuccess chooses either the main screen or onboarding. openMainScreen reads the
 * "screen", "course_id" and "url" extras of the launching intent to pick a tab and possibly open a
 * second screen.
 */
package pl.milerio.view.splashv2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.button.MaterialButton;

import dialogs.AlertDialogFragment;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import app.ui.BaseFragment;

import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.R;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppStartHelper;
import pl.milerio.utils.AudioCacheUtils;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.MainTab;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.onboarding.OnboardingActivity;
import pl.milerio.view.onboarding.learninglanguage.MultiLearningOnboardingActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.privacyPolicy.PrivacyPolicyActivity;
import pl.milerio.view.promo.SubscriptionOfferActivity;
import pl.milerio.view.splash.SplashActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;

public class SplashV2Fragment extends BaseFragment<SplashV2Presenter> implements SplashV2View {
    @BindView(R.id.tvSplashPrimaryTitle)
    TextView tvSplashPrimaryTitle;
    @BindView(R.id.llButtons)
    LinearLayout llButtons;
    @BindView(R.id.btnLogin)
    MaterialButton btnLogin;
    @BindView(R.id.btnRetryLogin)
    MaterialButton btnRetryLogin;
    @BindView(R.id.btnLogout)
    MaterialButton btnLogout;
    @BindView(R.id.bottomAnimation)
    @Nullable
    View bottomAnimation;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.oval)
    ImageView oval;
    @Nullable
    @BindView(R.id.viewButtons)
    View viewButtons;
    @BindView(R.id.ivBubble)
    @Nullable
    ImageView ivBubble;
    @BindView(R.id.btnStart)
    AppCompatButton btnStart;
    @BindView(R.id.ivBackground)
    AppCompatImageView ivBackground;
    @BindView(R.id.ivLangAccent)
    ImageView ivLangAccent;
    @BindView(R.id.ivFlagGb)
    ImageView ivFlagGb;
    @BindView(R.id.ivFlagGb1)
    ImageView ivFlagGb1;
    @BindView(R.id.ivFlagDe)
    ImageView ivFlagDe;
    @BindView(R.id.ivFlagDe1)
    ImageView ivFlagDe1;
    @BindView(R.id.ivFlagEs)
    ImageView ivFlagEs;
    @BindView(R.id.ivFlagEs1)
    ImageView ivFlagEs1;
    @BindView(R.id.ivFlagFr)
    ImageView ivFlagFr;
    @BindView(R.id.ivFlagFr1)
    ImageView ivFlagFr1;
    @BindView(R.id.ivFlagIt)
    ImageView ivFlagIt;
    @BindView(R.id.ivFlagIt1)
    ImageView ivFlagIt1;

    private SimpleExoPlayer speaker;
    /**
     * Filled with the ten flag views by startFlagAnimations, and flagIterator walks it in a cycle
     * for pickNextFlag.
     */
    LinkedList flagViews = new LinkedList();
    private Iterator flagIterator;
    /**
     * Stays null when the feature flag disables Google sign-in.
     */
    private GoogleSignInClient googleSignInClient;
    /**
     * Both stay 0 until their layout listeners run, and the flags start only once both are
     * positive.
     */
    private int ovalHeight, bottomHeight;


    @Override
    public int getLayoutResId() {
        return 2131558622;
    }

    /**
     * The referrer is stored under "PARAM_EXTRA_REFERRER", the same key createPresenter reads
     * back.
     */
    public static SplashV2Fragment newInstance(String externalReferrer) {
        Bundle args = new Bundle();
        args.putString("PARAM_EXTRA_REFERRER", externalReferrer);
        SplashV2Fragment fragment = new SplashV2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        if (FeatureFlags.isSplashAnimationEnabled()) {
            // Each listener removes itself, records one height and calls startFlagAnimations.
            // Whichever runs second sees both heights positive and starts the animation.
            bottomAnimation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    bottomAnimation.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    bottomHeight = bottomAnimation.getHeight();
                    startFlagAnimations();
                }
            });
            oval.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    oval.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ovalHeight = oval.getHeight();
                    startFlagAnimations();
                }
            });
        }
        tvSplashPrimaryTitle.setText(ViewUtils.languageStringRes());
        setupLoginButton();
        setupGoogleSignIn();
    }

    private void setupLoginButton() {
        // The label is the first string, a space and the second string. Example: a first string of
        // 10 chars and a second of 5 give length 16, and the bold span 10..16 covers the space and
        // the second string.
        SpannableStringBuilder sb = new SpannableStringBuilder(getString(2131951764));
        sb.append(" ").append(getString(2131951763));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        sb.setSpan(boldSpan, getString(2131951764).length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnLogin.setText(sb);
    }

    private void setupGoogleSignIn() {
        String serverClientId = getString(2131952117);
        // The client is built only when Google sign-in is enabled, and startGoogleSignIn uses it.
        if (!FeatureFlags.isGoogleSignInDisabled()) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(serverClientId).build();
            googleSignInClient = GoogleSignIn.getClient(getContext(), gso);
        }
    }

    private void startFlagAnimations() {
        if (ovalHeight > 0 && bottomHeight > 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // This fixed order sets the sequence of flags along the arc. pickNextFlag restarts
            // from the first flag after the tenth.
            flagViews.add(ivFlagFr);
            flagViews.add(ivFlagDe);
            flagViews.add(ivFlagEs);
            flagViews.add(ivFlagGb);
            flagViews.add(ivFlagIt);
            flagViews.add(ivFlagFr1);
            flagViews.add(ivFlagDe1);
            flagViews.add(ivFlagEs1);
            flagViews.add(ivFlagGb1);
            flagViews.add(ivFlagIt1);
            flagIterator = flagViews.iterator();
            animateFlagAlongArc(width, bottomAnimation.getHeight(), pickNextFlag());
        }
    }

    /**
     * Moves one view over the upper half of an oval, from its left point through its top to its
     * right point, in 7000 ms. The oval spans from -75 dp to 30 dp past the screen width, and from
     * ovalHeight plus 75 dp above bottomTop to 105 dp below it.
     */
    private void animateFlagAlongArc(float screenWidth, float bottomTop, View view) {
        if (getContext() == null) {
            return;
        }
        // This is a one-element array so the anonymous listener can set it, which makes each
        // animation start exactly one follower and the chain go on without end.
        boolean[] startedNextAnimation = { false };
        float startX = -75;
        float startY = bottomTop - ovalHeight - ViewUtils.dpToPx(75, getContext());
        float endX = screenWidth + ViewUtils.dpToPx(30, getContext());
        float endY = bottomTop + ViewUtils.dpToPx(105, getContext());
        Path path = new Path();
        path.arcTo(ViewUtils.dpToPx(startX, getContext()), startY, endX, endY, -180f, 180f, true);
        ObjectAnimator animator;
        animator = ObjectAnimator.ofFloat(view, View.X, View.Y, path);
        animator.setDuration(7000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (getContext() == null) {
                    return;
                }
                // This is the animated value of the first animated property, View.X, so the next
                // flag starts once this one passes -72 dp.
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                // Start the next flag once this one has moved a little way along the arc
                if (animatedValue > ViewUtils.dpToPx(startX + 3, getContext()) && !startedNextAnimation[0]) {
                    animateFlagAlongArc(screenWidth, bottomTop, pickNextFlag());
                    startedNextAnimation[0] = true;
                }
            }
        });
        animator.start();
    }

    private View pickNextFlag() {
        // Wraps around: with ten flags the eleventh call returns the first flag again. The list
        // must not be empty, or next() fails after the reset.
        View view;
        if (flagIterator.hasNext()) {
            view = (View) flagIterator.next();
        } else {
            flagIterator = flagViews.iterator();
            view = (View) flagIterator.next();
        }
        return view;
    }

    private void onSignInResult(Task task) {
        // Nothing happens without an activity. A failed task hides loading here, and the presenter
        // receives the task whether it succeeded or not.
        if (getActivity() != null) {
            if (!task.isSuccessful()) {
                showLoading(false);
            }
            getPresenter().onGoogleSignInResult(task);
        }
    }

    @OnClick(R.id.ivSpeaker)
    @Optional
    public void ivSpeakerOnClick() {
        AudioCacheUtils.playRawResource(getContext(), speaker, 2131886080);
    }

    @OnClick(R.id.btnRetryLogin)
    public void btnRetryLogin() {
        getPresenter().onLoginClick();
    }

    @OnClick(R.id.btnLogin)
    public void btnLoginClick() {
        startActivity(new SplashActivity.SplashIntent(getActivity(), false, 1));
    }

    @OnClick(R.id.btnLogout)
    public void btnLogout() {
        AppStartHelper.startSignInAndLaunch(getActivity());
    }

    @OnClick(R.id.btnStart)
    public void btnStartClick() {
        getPresenter().startAsGuest();
    }

    @Override
    public void showError(Exception e) {
        try {
            Fragment authErrorDialog = AlertDialogFragment.newInstance(2131952315, getString(2131952316));
            authErrorDialog.setTargetFragment(this, 101);
            getFragmentManager().beginTransaction()
                    .add(authErrorDialog, "AuthErrorDialogTag")
                    .commitAllowingStateLoss();
            btnRetryLogin.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            AnalyticsTracker.logException(e1);
        }
    }

    @OnClick(R.id.btnPrivacyPolicy)
    @Optional
    public void btnPrivacyPolicy() {
        startActivity(new PrivacyPolicyActivity.LaunchIntent(getActivity()));
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Always restores the start and login buttons and hides retry and logout, so any loading
        // change undoes the layout set by showError. INVISIBLE keeps the buttons' space in the
        // layout.
        if (getActivity() != null) {
            btnRetryLogin.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
            btnStart.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.VISIBLE);
            llButtons.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any activity result hides loading, including the return from onboarding started with
        // request code 2002.
        super.onActivityResult(requestCode, resultCode, data);
        showLoading(false);
    }

    @Override
    protected SplashV2Presenter createPresenter() {
        return new SplashV2Presenter(this, getArguments().getString("PARAM_EXTRA_REFERRER"), getContext());
    }

    @Override
    public void onLoginSuccess(boolean isRegistration, String externalReferrer, String gaReferrer, Map metaData) {
        if (getContext() != null) {
            AnalyticsTracker.trackFirstLogin(getContext(), externalReferrer, gaReferrer, isRegistration);
            if (!isRegistration && !metaData.isEmpty() && (!FeatureFlags.isNewOnboardingEnabled() || !metaData.containsValue("?"))) {
                openMainScreen();
            } else {
                if (FeatureFlags.isNewOnboardingEnabled()) {
                    startActivityForResult(new OnboardingActivity.IntentBuilder(getActivity()), 2002);
                } else {
                    startActivity(new MultiLearningOnboardingActivity.IntentBuilder(getContext()));
                }
                getActivity().finish();
            }
        }
    }

    @Override
    public void onLoginError(Exception e) {
        // Server errors use their own text. ApiException code 7 and any IOException share one
        // string resource; other ApiException codes are mapped through GoogleSignInStatusCodes.getStatusCodeString.
        String message = e.getMessage();
        if (e instanceof MilerioResponseException) {
            MilerioResponseException apiException = (MilerioResponseException) e;
            message = apiException.getErrorModel().getErrorText();
        } else if (e instanceof ApiException) {
            ApiException grepApiException = (ApiException) e;
            if (grepApiException.getStatusCode() != 7) {
                message = GoogleSignInStatusCodes.getStatusCodeString(grepApiException.getStatusCode());
            } else {
                message = getString(2131952513);
            }
        } else if (e instanceof IOException) {
            message = getString(2131952513);
        }
        // The dialog is skipped when the fragment is not attached to a fragment manager.
        AlertDialogFragment errorDialog = AlertDialogFragment.newInstance(2131952315, message);
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .add(errorDialog, "SignInErrorDialogTag")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The main screen always starts first. When the "screen" extra names a known tab, that tab is
     * preselected, and some screen values also open a second activity on top.
     */
    public void openMainScreen() {
        MainActivity.MainIntent intent = new MainActivity.MainIntent(true, getActivity());
        Intent startIntent = getActivity().getIntent();
        String screen = startIntent.getStringExtra("screen");
        if (screen != null) {
            MainTab tab = MainTab.findByTitle(screen);
            if (tab != null) {
                intent.putExtra("NAVIGATION_SELECTED_ID", tab.getMenuId());
            }
        }
        startActivity(intent);
        if (screen != null) {
            switch (screen) {
                case "Subscription_7_days":
                    startActivity(new SubscriptionOfferActivity.SubscriptionOfferIntentBuilder(getContext()));
                    break;
                case "PremiumAccount":
                    startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
                    break;
                case "Course":
                    String courseID = getActivity().getIntent().getStringExtra("course_id");
                    if (courseID != null) {
                        // A non-numeric course_id makes parseInt throw, and an id of 0 or less
                        // opens nothing.
                        int courseId = Integer.parseInt(courseID);
                        if (courseId > 0) {
                            startActivity(new ProfessionalCourseDetailActivity.IntentBuilder(getContext(), courseId));
                        }
                    }
                    break;
                case "Web":
                    String url = getActivity().getIntent().getStringExtra("url");
                    if (url != null) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(url));
                        startActivity(browserIntent);
                        break;
                    }
            }
        }
    }

    @Override
    public void startGoogleSignIn() {
        // The fragment is captured for the lambda, and onSignInResult ignores the result once no
        // activity is attached.
        final SplashV2Fragment context = this;
        showLoading(true);
        googleSignInClient.silentSignIn().addOnCompleteListener( task -> context.onSignInResult(task));
    }
}

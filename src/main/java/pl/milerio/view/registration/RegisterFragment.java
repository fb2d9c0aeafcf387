/*
 * Sign-up form that passes user input to a RegisterPresenter and renders what the presenter sends
 * back through the RegisterView contract. The referrer goes from newInstance into the fragment
 * arguments and is read back in createPresenter, so instances must be made with newInstance. When
 * the email field loses focus the presenter is asked for a username suggestion, which fills the
 * username field unless the user is typing there. After a successful login the fragment picks the
 * next screen from the stored languages and feature flags, then finishes the hosting activity.
 */
package pl.milerio.view.registration;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import app.ui.BaseFragment;

import java.util.Map;

import dialogs.AlertDialogFragment;

import app.ui.BaseActivity;

import contract.RegisterView;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ViewUtils;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.language.grid.LanguagesGridActivity;
import pl.milerio.view.language.grid.NativeLanguageActivity;
import pl.milerio.view.login.LoginActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.onboarding.OnboardingActivity;

public class RegisterFragment extends BaseFragment<RegisterPresenter> implements RegisterView, AlertDialogFragment.ConfirmListener {

    @BindView(R.id.et_email)
    EditText etEmail;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.et_username)
    EditText etUsername;

    @BindView(R.id.tvTos)
    TextView tvTos;

    @BindView(R.id.ib_showPassword)
    ImageButton ibShowPassword;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btnSignIn)
    AppCompatButton btnSignIn;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Acts only when focus leaves the field and it holds text; an empty email sends no suggestion
     * request.
     */
    private final View.OnFocusChangeListener emailFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText view = (EditText) v;
            if (!hasFocus && view.getText().toString().length() > 0) {
                getPresenter().checkUsername(view.getText().toString());
            }
        }
    };

    /**
     * Finishing the activity takes the sign-up screen off the back stack, so going back from login
     * does not return here.
     */
    private void openLogin() {
        startActivity(new LoginActivity.LoginIntent(getContext()));
        getActivity().finish();
    }

    public static Fragment newInstance(String referrer) {
        Fragment fragment = new RegisterFragment();
        Bundle args = new Bundle(1);
        args.putString("PARAM_EXTRA_REFERRER", referrer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every confirm that reaches this fragment opens login, whatever the request code.
     */
    @Override
    public void onConfirm(int requestCode) {
        openLogin();
    }

    @Override
    public void showError(Exception exception) {
        // Three cases: local validation failures become a short toast with the presenter's string
        // resource, server errors show the server's error text in a dialog, and any other
        // exception is shown as a connection failure. The dialogs are committed allowing state
        // loss so the commit does not throw if it runs after the state was saved.
        if (exception instanceof RegisterPresenter.ValidationException) {
            RegisterPresenter.ValidationException ex = (RegisterPresenter.ValidationException) exception;
            MessageUtils.showToast(getActivity(), ex.getMessageResId(), Toast.LENGTH_SHORT);
        } else if (exception instanceof MilerioResponseException) {
            Fragment errorDialog = AlertDialogFragment.newInstance(
                    R.string.common_error,
                    ((MilerioResponseException) exception).getErrorModel().getErrorText());
            getFragmentManager().beginTransaction()
                    .add(errorDialog, "RegErrorDialogTag").commitAllowingStateLoss();
        } else {
            Fragment errorDialog = AlertDialogFragment.newInstance(
                    R.string.common_error,
                    getString(R.string.error_no_connection));
            getFragmentManager().beginTransaction()
                    .add(errorDialog, "ConnErrorDialogTag").commitAllowingStateLoss();
        }
    }

    @Override
    public void setUsername(String username) {
        // The null check covers a suggestion arriving after the views were unbound; skipping a
        // focused field keeps a suggestion from overwriting what the user is typing.
        if (etUsername != null && !etUsername.hasFocus()) {
            etUsername.setText(username);
        }
    }

    @Override
    public void showAuthError(Exception exception) {
        Fragment errorDialog = AlertDialogFragment.newInstance(R.string.auth_error,
                getString(R.string.auth_error_description));
        errorDialog.setTargetFragment(RegisterFragment.this, 101);
        getFragmentManager().beginTransaction()
                .add(errorDialog, "AuthErrorDialogTag")
                .commitAllowingStateLoss();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            showProgress(R.string.register_loading_message);
        } else {
            hideProgress();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.f_register;
    }

    @Override
    protected boolean useOptionsMenu() {
        return false;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        ViewUtils.setInsetsListener(view, scrollView);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The password starts unmasked, with the visibility-off icon; onShowPasswordClick reads
        // the transformation method to decide which way to switch, so both must start in this
        // matching state.
        etPassword.setTransformationMethod(null);
        ibShowPassword.setImageResource(R.drawable.ic_visibility_off);

        String terms = getString(R.string.register_terms_text, getString(R.string.common_terms),
                getString(R.string.common_privacy));
        // Parsed as HTML and given LinkMovementMethod so links in the terms text respond to taps.
        tvTos.setText(Html.fromHtml(terms));
        tvTos.setMovementMethod(LinkMovementMethod.getInstance());
        etEmail.setOnFocusChangeListener(emailFocusListener);

        btnSignIn.setText(String.format("%s %s", getString(R.string.login_are_you_registered), getString(R.string.login)));
        AnalyticsTracker.trackScreenView("Register");
    }

    @Override
    protected RegisterPresenter createPresenter() {
        // Reads the referrer stored by newInstance; getArguments returns null if the fragment was
        // built without arguments.
        String referrer = getArguments().getString("PARAM_EXTRA_REFERRER");
        return new RegisterPresenter(this, referrer, getContext());
    }

    @OnClick(R.id.btnCreate)
    public void onCreateClick() {

        // Raw text is passed; trimming and validation happen in the presenter.
        getPresenter().register(etEmail.getText().toString(),
                etPassword.getText().toString(), etUsername.getText().toString());
    }

    @OnClick(R.id.btnSignIn)
    public void onLoginClick() {
        openLogin();
    }

    @OnClick(R.id.ib_showPassword)
    public void onShowPasswordClick() {
        // The cursor position is saved and put back around the switch so toggling visibility does
        // not move it. Example: masked with the cursor at 4, the transformation is removed, the
        // icon becomes visibility-off and the cursor returns to 4.
        int selection = etPassword.getSelectionStart();
        boolean masked = (etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        etPassword.setTransformationMethod(masked ? null : new PasswordTransformationMethod());
        ibShowPassword.setImageResource(masked ? R.drawable.ic_visibility_off : R.drawable.ic_visibility_on);
        etPassword.setSelection(selection);
    }

    @OnEditorAction(R.id.et_username)
    public boolean onUsernameEditorAction(KeyEvent event) {
        onCreateClick();
        return true;
    }

    @Override
    public void onLoginSuccess(boolean firstLogin, String provider, String uuid, Map userProfile) {
        AnalyticsTracker.trackFirstLogin(getContext(), provider, uuid, firstLogin);

        final LanguagesAssistant languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
        boolean hasNativeLanguage = languagesAssistant.hasNativeLanguage();
        boolean hasLearningLanguage = languagesAssistant.hasLearningLanguages();

        // With a non-empty profile, go to the main screen if onboarding is off or both native and
        // learning languages are set. Otherwise, with onboarding on and no native language, go to
        // onboarding. All else goes to language choice: the grid (native set to pl if unset) when
        // the grid flag is on and the interface language is pl, else the native-language picker.
        // Example: empty profile, onboarding on, native language set, so the third branch is
        // taken.
        if ((!userProfile.isEmpty()) && (!FeatureFlags.isOnboardingEnabled() || (hasNativeLanguage && hasLearningLanguage))) {
            startActivity(new MainActivity.MainIntent(true, getContext()));
        } else if (FeatureFlags.isOnboardingEnabled() && !hasNativeLanguage) {
            startActivity(new OnboardingActivity.IntentBuilder(getActivity()));
        } else {
            if (FeatureFlags.isLanguageGridEnabled() && LanguagesAssistant.getInterfaceLanguageOrDefault().equals("pl")) {
                if (!MilerioApplication.getInstance().getLanguagesAssistant().hasNativeLanguage()) {
                    MilerioApplication.getInstance().getLanguagesAssistant().setNativeLanguage("pl");
                }
                startActivity(new LanguagesGridActivity.LanguagesGridIntent(getContext(), true, false));
            } else {
                startActivity(new NativeLanguageActivity.NativeLanguageIntent(true, getActivity()));
            }
        }

        // Runs after every branch, so the sign-up screen never stays on the stack after a
        // successful login.
        getActivity().finish();
    }
}

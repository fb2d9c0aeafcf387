/*
 * A sign-in form that collects an email or username and a password, hands them to LoginPresenter,
 * and reacts to the presenter's AccountView callbacks. Button clicks and the keyboard's Done
 * action lead to the login, reset, register and show-password handlers. Presenter callbacks drive
 * the progress dialogs, the error feedback and the choice of screen after a successful sign-in.
 * The referrer given to newInstance is kept in the arguments and is passed on only to
 * registration. The view fields are filled by binding, so they are usable only while bound.
 */
package pl.milerio.view.login;

import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.account.AccountView;
import app.ui.BaseFragment;
import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import dialogs.AlertDialogFragment;

import java.util.Map;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.language.grid.LanguagesGridActivity;
import pl.milerio.view.language.grid.NativeLanguageActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.registration.RegisterActivity;

public class LoginFragment extends BaseFragment<LoginPresenter> implements AccountView {
    @BindView(R.id.et_email_username)
    EditText etEmailUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_no_account)
    AppCompatButton btnRegister;
    @BindView(R.id.ib_show_password)
    ImageButton ibShowPassword;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The referrer goes into the arguments rather than a field so it survives the fragment being
     * recreated, and a null referrer is stored and forwarded as-is.
     */
    public static Fragment newInstance(String referrer) {
        Fragment fragment = new LoginFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("PARAM_EXTRA_REFERRER", referrer);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Finishing the host activity right after starting the main screen keeps Back from returning
     * to the login form.
     */
    private void openMainAndFinish() {
        startActivity(new MainActivity.MainIntent(true, getContext()));
        getActivity().finish();
    }

    /**
     * Each error type gets its own feedback. A ValidationException from the presenter's input
     * checks becomes a short toast of its string resource. A MilerioResponseException shows the
     * server's error text in a dialog. Anything else shows a generic check-your-data dialog. The
     * dialogs commit allowing state loss, so an error that arrives after the state is saved does
     * not throw.
     */
    @Override
    public void showError(Exception exception) {
        if (exception instanceof LoginPresenter.ValidationException) {
            LoginPresenter.ValidationException e = (LoginPresenter.ValidationException) exception;
            MessageUtils.showToastResource(getActivity(), e.getMessageResId(), Toast.LENGTH_SHORT);
        } else if (exception instanceof MilerioResponseException) {
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(R.string.error, ((MilerioResponseException) exception).getErrorModel().getErrorText());
            getFragmentManager().beginTransaction().add(dialog, "ResetErrorTag").commitAllowingStateLoss();
        } else {
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(R.string.account_unable_enter, getString(R.string.login_check_data));
            getFragmentManager().beginTransaction().add(dialog, "AuthErrorTag").commitAllowingStateLoss();
        }
    }

    /**
     * With true it shows a progress dialog with the logged-in message, and with false it hides
     * whatever progress dialog is showing.
     */
    public void showLoginProgress(final boolean needFinish) {
        if (needFinish) {
            showProgress(R.string.user_logged);
        } else {
            hideProgress();
        }
    }

    /**
     * This only prefills the two fields. The presenter calls it from onCreate with the stored
     * credentials of a non-guest user.
     */
    @Override
    public void showDialog(String email, String password) {
        etEmailUsername.setText(email);
        etPassword.setText(password);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    protected boolean useOptionsMenu() {
        return false;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(rootView, toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        // onLoginSuccess checks the same flag to skip the language selection screen.
        if (FeatureFlags.isRegisterDisabled()) {
            btnRegister.setVisibility(View.GONE);
        }
        // The password starts masked, with the matching icon, because onShowPasswordClick reads
        // the current transformation method to tell which state it is in.
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        ibShowPassword.setImageResource(R.drawable.ic_visibility);
        btnRegister.setText(String.format("%s %s", getString(R.string.login_no_account), getString(R.string.register_title)));
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int id, KeyEvent keyEvent) {
                // The id is masked with IME_MASK_ACTION because it can carry extra flag bits. Only
                // Done starts a login; any other action returns false so the default handling goes
                // ahead.
                if (EditorInfo.IME_ACTION_DONE == (id & EditorInfo.IME_MASK_ACTION)) {
                    onLoginClick();
                    return true;
                }
                return false;
            }
        });
        AnalyticsTracker.trackScreenView("Sign in");
    }

    /**
     * The presenter's reset request calls this with true before it starts and with false when it
     * succeeds or fails.
     */
    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            showProgress(R.string.validating);
        } else {
            hideProgress();
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, getContext());
    }

    /**
     * The keyboard is hidden using the focused view's window token and is skipped when nothing has
     * focus. The raw text is passed on because trimming and the empty checks happen in the
     * presenter.
     */
    @OnClick(R.id.btn_user_login)
    public void onLoginClick() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        ((LoginPresenter) getPresenter()).login(etEmailUsername.getText().toString(), etPassword.getText().toString());
    }

    /**
     * The referrer from the arguments is forwarded to registration, and this screen finishes so
     * that registration replaces login instead of stacking on top of it.
     */
    @OnClick(R.id.btn_no_account)
    public void onRegisterClick() {
        String referrer = getArguments().getString("PARAM_EXTRA_REFERRER");
        startActivity(new RegisterActivity.RegisterIntentBuilder(getContext(), referrer));
        getActivity().finish();
    }

    @OnClick(R.id.btn_user_password_reset)
    public void onResetPasswordClick() {
        ((LoginPresenter) getPresenter()).resetPassword(etEmailUsername.getText().toString());
    }

    @OnClick(R.id.ib_show_password)
    public void onShowPasswordClick() {
        // The cursor position is saved before the transformation method changes and is restored
        // afterwards, so the cursor stays where the user left it.
        final int selection = etPassword.getSelectionStart();
        // The current method is the state. If it is a PasswordTransformationMethod, the text is
        // hidden, so it is revealed by setting null and the icon becomes visibility-off; otherwise
        // the text is masked again.
        final boolean isHidden = etPassword.getTransformationMethod() instanceof PasswordTransformationMethod;
        etPassword.setTransformationMethod(isHidden ? null : new PasswordTransformationMethod());
        ibShowPassword.setImageResource(isHidden ? R.drawable.ic_visibility_off : R.drawable.ic_visibility);
        etPassword.setSelection(selection);
    }

    /**
     * The presenter calls this after a successful reset request, and it shows the password-changed
     * dialog rather than hiding anything.
     */
    @Override
    public void hideContent() {
        AlertDialogFragment.newInstance(R.string.pass_changed, getString(R.string.pass_changed_desc)).show(getFragmentManager(), "PasswordTag");
    }

    /**
     * Routing depends on favorites, which must be non-null. Non-empty favorites lead to the main
     * screen. Empty favorites with an interface language other than "pl" lead to the native
     * language screen. With "pl" and either skip flag set, the main screen opens; otherwise the
     * native language is filled in if needed and the languages grid opens. Every branch finishes
     * the host activity.
     */
    @Override
    public void onLoginSuccess(boolean needFinish, String email, String password, Map favorites) {
        AnalyticsTracker.trackFirstLogin(this.getContext(), email, password, needFinish);
        hideProgress();
        if (favorites.isEmpty()) {
            if (!LanguagesAssistant.getInterfaceLanguageOrDefault().equals("pl")) {
                startActivity(new NativeLanguageActivity.NativeLanguageIntent(true, getActivity()));
                getActivity().finish();
                return;
            }
            if (FeatureFlags.isLanguageSelectionSkipped() || FeatureFlags.isRegisterDisabled()) {
                openMainAndFinish();
            } else {
                // Here the interface language is always "pl", because the other case returned
                // above, so only the missing native language decides this. An existing native
                // language is never overwritten.
                if (!MilerioApplication.getInstance().getLanguagesAssistant().hasNativeLanguage() &&
                        LanguagesAssistant.getInterfaceLanguageOrDefault().equals("pl")) {
                    MilerioApplication.getInstance().getLanguagesAssistant().setNativeLanguage("pl");
                }
                startActivity(new LanguagesGridActivity.LanguagesGridIntent(getContext(), true, false));
                getActivity().finish();
            }
        } else {
            openMainAndFinish();
        }
    }
}

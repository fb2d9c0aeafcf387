/*
 * Connects LoginFragment's annotated fields and click handlers to the views in its inflated
 * layout. The constructor looks up each required view by id, stores it on the fragment, and
 * installs debounced click listeners that call the fragment's handler methods. unbind reverses all
 * of this once. The binding keeps its own references to the clicked views, so unbind can still
 * detach their listeners after clearing the fragment's fields.
 */
package pl.milerio.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private LoginFragment target;

    private View ibShowPasswordView;
    private View btnRegisterView;
    private View resetPasswordView;
    private View loginView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;
        // A required lookup fails at once if the id is absent or the view has another type. The
        // description string names the field in that failure message.
        target.etEmailUsername = Utils.findRequiredViewAsType(source, R.id.et_email_username, "field 'etEmailUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);

        View showPasswordButton = Utils.findRequiredView(source, R.id.ib_show_password, "field 'ibShowPassword' and method 'onShowPasswordClick'");
        target.ibShowPassword = Utils.castView(showPasswordButton, R.id.ib_show_password, "field 'ibShowPassword'", ImageButton.class);
        ibShowPasswordView = showPasswordButton;
        // Debounced listeners drop a click that arrives while another is still being handled, so a
        // quick double tap does not run a handler twice.
        showPasswordButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowPasswordClick();
            }
        });

        View noAccountButton = Utils.findRequiredView(source, R.id.btn_no_account, "field 'btnRegister' and method 'onRegisterClick'");
        target.btnRegister = Utils.castView(noAccountButton, R.id.btn_no_account, "field 'btnRegister'", AppCompatButton.class);
        btnRegisterView = noAccountButton;
        noAccountButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegisterClick();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The reset and login buttons have no field on the fragment, so this binding holds the
        // only reference to them that it can use to remove their listeners.
        resetPasswordView = Utils.findRequiredView(source, R.id.btn_user_password_reset, "method 'onResetPasswordClick'");
        resetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResetPasswordClick();
            }
        });
        loginView = Utils.findRequiredView(source, R.id.btn_user_login, "method 'onLoginClick'");
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of doing nothing. Removing every listener stops these
        // views from calling back into a fragment whose fields are now null.
        LoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.etEmailUsername = null;
            target.etPassword = null;
            target.ibShowPassword = null;
            target.btnRegister = null;
            target.toolbar = null;
            ibShowPasswordView.setOnClickListener(null);
            ibShowPasswordView = null;
            btnRegisterView.setOnClickListener(null);
            btnRegisterView = null;
            resetPasswordView.setOnClickListener(null);
            resetPasswordView = null;
            loginView.setOnClickListener(null);
            loginView = null;
        }
    }
}

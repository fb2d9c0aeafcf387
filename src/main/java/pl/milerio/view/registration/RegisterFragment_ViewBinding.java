/*
 * Connects RegisterFragment's annotated fields and handlers to the views of its layout. The
 * constructor finds each required view by id, casts it to the field's type, stores it on the
 * fragment and installs listeners that call the fragment's handler methods, using debouncing
 * listeners for clicks. The four views that carry listeners are also kept here so unbind can
 * detach them. unbind clears the fragment's view fields and those listeners and can run only once.
 */
package pl.milerio.view.registration;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class RegisterFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private RegisterFragment target;

    private View usernameView;

    private View showPasswordView;

    private View signInView;

    private View createView;

    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {

        this.target = target;

        View view;

        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // A view that is both a field and a handler source is looked up once and then cast, so one
        // lookup serves both; the description string goes into the error raised when the id is
        // missing or the type does not match.
        view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'onUsernameEditorAction'");
        target.etUsername = Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
        usernameView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The actionId is dropped; only the KeyEvent, which is null for soft-keyboard
                // actions, reaches the fragment.
                return target.onUsernameEditorAction(event);
            }

        });
        target.tvTos = Utils.findRequiredViewAsType(source, R.id.tvTos, "field 'tvTos'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_showPassword, "field 'ibShowPassword' and method 'onShowPasswordClick'");
        target.ibShowPassword = Utils.castView(view, R.id.ib_showPassword, "field 'ibShowPassword'", ImageButton.class);
        showPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onShowPasswordClick();
            }

        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'onLoginClick'");
        target.btnSignIn = Utils.castView(view, R.id.btnSignIn, "field 'btnSignIn'", AppCompatButton.class);
        signInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }

        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // btnCreate is bound only to a method, not a field, so it is found without a cast.
        view = Utils.findRequiredView(source, R.id.btnCreate, "method 'onCreateClick'");
        createView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onCreateClick();
            }

        });
    }

    @Override
    public void unbind() {

        RegisterFragment target = this.target;

        // A second unbind throws here instead of reaching the view fields that the first call
        // already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.etEmail = null;
        target.etPassword = null;
        target.etUsername = null;
        target.tvTos = null;
        target.ibShowPassword = null;
        target.toolbar = null;
        target.btnSignIn = null;
        target.scrollView = null;

        ((TextView) usernameView).setOnEditorActionListener(null);
        usernameView = null;

        showPasswordView.setOnClickListener(null);
        showPasswordView = null;

        signInView.setOnClickListener(null);
        signInView = null;

        createView.setOnClickListener(null);
        createView = null;
    }

}

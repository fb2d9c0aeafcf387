/*
 * Validates the fragment's login and password-reset input and starts the matching request,
 * reporting progress, errors and results back through AccountView. Login goes through requestToken
 * inherited from AccountSession. The reset request is built here as a callback service on the
 * application event bus, and its Call is kept so onDestroy can cancel it. onCreate prefills the
 * form with the stored credentials of a non-guest user.
 */
package pl.milerio.view.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.AccountSession;
import app.account.AccountView;

import retrofit2.Call;

import network.ApiCallback;

import api.UserApi;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.UserSettings;

public class LoginPresenter extends AccountSession {
    private final AccountView view;
    /**
     * Holds only the latest reset request, because each reset overwrites it; login calls are not
     * tracked here.
     */
    private Call pendingRequest;

    LoginPresenter(AccountView view, Context context) {
        super(view, null, context);
        this.view = view;
    }

    void login(String email, String password) {
        email = validateInput(email, false);
        if (email == null) {
            return;
        }
        password = password.trim();
        if (TextUtils.isEmpty(password)) {
            this.view.showError(new ValidationException(R.string.password_empty));
            return;
        }
        // The guest flag comes from the user settings at call time. The other arguments are fixed
        // values handed to requestToken unchanged.
        requestToken(email, password, false, "Login:www", "bounce_rate_v2_login_login_www",
                false, MilerioApplication.getInstance().getUserSettings().isGuest());
    }

    void resetPassword(String email) {
        email = validateInput(email, true);
        if (email == null) {
            return;
        }
        requestPasswordReset(email);
    }

    private void requestPasswordReset(final String email) {
        this.view.showLoading(true);
        // Both onError and handleSuccess hide the loading dialog before reporting. onCancel is
        // empty, so a request cancelled in onDestroy produces no calls on the view.
        this.pendingRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object api) {
                return callReset((UserApi) api);
            }

            @Override
            public void onSuccess(Object response) {
                handleSuccess((Void) response);
            }

            @Override
            public void onError(Exception e) {
                view.showLoading(false);
                view.showError(e);
            }

            @Override
            public void onCancel() {

            }

            Call callReset(UserApi api) {
                return api.resetPassword(email);
            }

            void handleSuccess(Void v) {
                view.showLoading(false);
                view.hideContent();
            }
        }, UserApi.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        // All three conditions must hold, so a guest, or a user with either value missing, never
        // gets the form prefilled.
        if (!settings.isGuest() && settings.getUserEmailOrName() != null && settings.getUserPassword() != null) {
            view.showDialog(settings.getUserEmailOrName(), settings.getUserPassword());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
        }
    }

    /**
     * Returns the trimmed email, or null after reporting an error. The message differs between the
     * reset flow and the login flow.
     */
    private String validateInput(String email, boolean isPasswordReset) {
        email = email.trim();
        if (TextUtils.isEmpty(email)) {
            view.showError(new ValidationException(isPasswordReset ? R.string.password_empty_email : R.string.login_empty));
            return null;
        }
        return email;
    }

    /**
     * It carries only a string resource id, which the fragment shows as a toast, and no message
     * text.
     */
    class ValidationException extends Exception {
        private int messageResId;

        ValidationException(int messageResId) {
            this.messageResId = messageResId;
        }

        int getMessageResId() {
            return messageResId;
        }
    }
}

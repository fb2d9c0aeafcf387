/*
 * Holds the sign-up logic behind RegisterView. register trims and validates the input, then signIn
 * sends either an account upgrade for a guest or a new registration; on success it stores the new
 * user id and asks the AccountSession base for a token. checkUsername asks the server for a
 * username suggestion and hands it to the view. The latest call of each kind is kept so onDestroy
 * can cancel it.
 */
package pl.milerio.view.registration;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import app.account.AccountSession;

import api.UserApi;

import network.ApiCallback;

import retrofit2.Call;

import contract.RegisterView;

import migration.TemporaryAccountHelper;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.UsernameModel;
import pl.milerio.utils.AnalyticsTracker;

public class RegisterPresenter extends AccountSession {

    private final RegisterView view;

    /**
     * Latest registration call, cancelled in onDestroy.
     */
    private Call signInRequest;

    private Call usernameRequest;

    RegisterPresenter(RegisterView view, String referrer, Context context) {
        super(view, referrer, context);
        this.view = view;
    }

    /**
     * Lets the anonymous callbacks reach the view through the outer presenter.
     */
    static RegisterView viewOf(RegisterPresenter presenter) {
        return presenter.view;
    }

    private void cancelRequests() {
        if (signInRequest != null) {
            signInRequest.cancel();
        }
        if (usernameRequest != null) {
            usernameRequest.cancel();
        }
    }

    /**
     * source is passed on to requestToken and names where the sign-in started.
     */
    private void signIn(final String email,
                        final String password,
                        final String username,
                        final String source) {

        // Loading is turned on before the request; the error callback turns it off again before
        // showing the error.
        view.showLoading(true);

        signInRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, IdModel>() {

            @Override
            public void onCancel() /* Nothing to do */ {}

            @Override
            public void onError(Exception ex) {
                AnalyticsTracker.trackRegistration("standard", false);
                viewOf(RegisterPresenter.this).showLoading(false);
                viewOf(RegisterPresenter.this).showError(ex);
            }

            @Override
            public Call createCall(UserApi api) {
                // A guest's temporary account is upgraded with the entered details instead of a
                // second account being created; both calls take the same arguments.
                if (MilerioApplication.getInstance().getUserSettings().isGuest()) {
                    return api.upgradeTemporaryAccount(username, email, password, true, true, "android", buildReferrerJson());
                } else {
                    return api.register(username, email, password, true, true, "android", buildReferrerJson());
                }
            }

            @Override
            public void onSuccess(IdModel response) {
                if (MilerioApplication.getInstance().getUserSettings().isGuest()) {
                    TemporaryAccountHelper.onAccountUpgraded(MilerioApplication.getInstance().getApplicationContext());
                    // The flag is cleared after the helper runs, so isGuest is still
                    // true inside onAccountUpgraded.
                    MilerioApplication.getInstance().getUserSettings().setGuest(false);
                }
                AnalyticsTracker.trackRegistration("standard", true);
                MilerioApplication.getInstance().getUserSettings().setUserId(response.getId());
                // Logs in with the username, not the email, and the password just registered.
                requestToken(username, password, false, source, "bounce_rate_v2_register_register_www", true, false);
            }
        }, UserApi.class);
    }

    void register(String email, String password, String username) {

        email = email.trim();
        password = password.trim();
        username = username.trim();

        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.showError(new ValidationException(R.string.register_error_invalid_email));
        } else if (TextUtils.isEmpty(password)) {
            view.showError(new ValidationException(R.string.register_error_no_password));
        } else if (TextUtils.isEmpty(username)) {
            view.showError(new ValidationException(R.string.register_error_no_username));
        } else {
            signIn(email, password, username, "Register:www");
        }
    }

    void checkUsername(final String username) {

        // Errors and cancellations are ignored, so a failed suggestion leaves the username field
        // as it is.
        final String trimmedUsername = username.trim();

        usernameRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, UsernameModel>() {

            @Override
            public void onCancel() /* Nothing to do */ {}

            @Override
            public void onError(Exception ex) /* Nothing to do */ {}

            @Override
            public Call createCall(UserApi api) {
                return api.suggestUsername(trimmedUsername);
            }

            @Override
            public void onSuccess(UsernameModel response) {
                viewOf(RegisterPresenter.this).setUsername(response.getUsername());
            }
        }, UserApi.class);
    }

    @Override
    public void onDestroy() {
        // Cancels whichever registration and suggestion calls are still stored.
        super.onDestroy();

        cancelRequests();
    }

    /**
     * Carries a string resource id for a local input error; RegisterFragment.showError tells it
     * apart from server and connection errors and shows it as a toast.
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

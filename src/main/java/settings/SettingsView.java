/*
 * showProgress and dismissProgress pair up around presenter work; the other calls carry results,
 * onCodeResponse with the response text.
 */
package settings;

/**
 * The settings screen as SettingsPresenter drives it. onUserUpdated is what follows the account's
 * deletion: the user is sent back into the sign-in flow.
 */
public interface SettingsView {

    void showProgress();

    void dismissProgress();

    void onUserUpdated();

    void onCodeResponse(String response);

    void onPremiumLoaded();

    void onAccountChanged();
}

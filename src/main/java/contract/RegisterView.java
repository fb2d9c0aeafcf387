package contract;

import app.account.AccountView;

/**
 * The registration screen as RegisterPresenter drives it.
 */
public interface RegisterView extends AccountView {

    void setUsername(String username);

    void showAuthError(Exception exception);
}

/*
 * Adds to SessionView a username to show and a report of an authentication error.
 */
package contract;

import app.account.SessionView;

/**
 * The registration screen as RegisterPresenter drives it.
 */
public interface RegisterView extends SessionView {

    void setUsername(String username);

    void showAuthError(Exception exception);
}

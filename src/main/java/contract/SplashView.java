/*
 * Navigation and sign-in callbacks for the hub screen; login success still arrives through the
 * inherited onLoginSuccess.
 */
package contract;

import app.account.SessionView;

/**
 * The sign-in hub screen as SplashPresenter drives it.
 */
public interface SplashView extends SessionView {

    void openLogin(String source);

    void openRegister(String source);

    void openIntro(long freeId);

    void startQuiz(int setId);

    void onLoginError(Exception exception);

    void setupButtons();

    void startSilentSignIn();
}

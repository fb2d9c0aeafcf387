package contract;

import app.account.AccountView;

/**
 * The sign-in hub screen as SplashPresenter drives it.
 */
public interface SplashView extends AccountView {

    void openLogin(String source);

    void openRegister(String source);

    void openIntro(long freeId);

    void startQuiz(int setId);

    void showAuthError(Exception exception);

    void setupButtons();

    void startSilentSignIn();
}

/*
 * The single callback a sign-in screen receives after login; RegisterView and SplashView both
 * extend it.
 */
package app.account;

import java.util.Map;

import mvp.BaseView;

/**
 * The view an AccountSession reports to; onLoginSuccess ends the post-login chain.
 */
public interface SessionView extends BaseView {
    void onLoginSuccess(boolean isNewUser, String email, String password, Map<String, String> data);
}

/*
 * Screen callbacks the splash presenter needs beyond the shared session ones.
 */
package pl.milerio.view.splashv2;

import app.account.SessionView;

interface SplashV2View extends SessionView {
    void onLoginError(Exception exception);

    void startGoogleSignIn();
}

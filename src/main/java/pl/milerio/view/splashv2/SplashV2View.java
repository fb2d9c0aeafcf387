package pl.milerio.view.splashv2;

import mvp.BaseView;

/**
 * Callbacks the splash presenter needs beyond BaseView. Login failures from every path arrive
 * through onLoginError.
 */
interface SplashV2View extends BaseView {
    void onLoginError(Exception exception);

    void startGoogleSignIn();
}

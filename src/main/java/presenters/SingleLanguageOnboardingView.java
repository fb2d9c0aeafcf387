/*
 * Lets the presenter show the language list with one preselected, toggle progress, report an
 * error, or open the main screen.
 */
package presenters;

import java.util.List;

/**
 * The onboarding screen with a native language and one level for the app's learning language.
 */
public interface SingleLanguageOnboardingView {

    void showLanguages(List languages, int position);

    void showError(Exception exception);

    void showProgress(boolean visible);

    void navigateToMain();
}

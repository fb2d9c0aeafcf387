/*
 * Lets the presenter show the languages with one preselected, toggle progress, show an error, or
 * open the main screen.
 */
package presenters;

import java.util.List;

/**
 * The onboarding screen with one native and several learning languages.
 */
public interface MultiLanguageOnboardingView {

    void showLanguages(List languages, int position);

    void showError(Exception exception);

    void showProgress(boolean visible);

    void navigateToMain();
}

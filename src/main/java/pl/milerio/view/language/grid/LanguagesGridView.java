/*
 * Callbacks for the learning-language grid: listing languages, toggling the next button and
 * progress, reporting errors, and leaving for the main screen or the interface-language screen.
 */
package pl.milerio.view.language.grid;

import java.util.List;

/**
 * The grid of learning languages as LanguagesGridPresenter drives it.
 */
interface LanguagesGridView {

    void setNextEnabled(boolean enabled);

    void showProgress(boolean show);

    void closeScreen();

    void showLanguages(List<LanguagesGridAdapter.LanguageGridDto> languagesGrid);

    void showError(Exception exception);

    void openMainScreen();

    void openInterfaceLanguage();
}

/*
 * Screen operations the list presenter drives: toggling the next button and loading state, showing
 * items, errors or other screens, and closing.
 */
package pl.milerio.view.language.list;

import java.util.List;

import pl.milerio.connection.model.LanguageModel;

interface LanguagesListView {
    void setNextEnabled(boolean enabled);

    void showAddLanguage();

    void showError(Exception world);

    void setLoading(boolean running);

    void closeScreen();

    void showItems(List items);

    void showLanguage(LanguageModel model);
}

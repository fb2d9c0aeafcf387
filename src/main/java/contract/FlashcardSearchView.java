/*
 * Callbacks for the dictionary search tab: an info panel, a no-results panel and the result list,
 * each set separately.
 */
package contract;

import java.util.List;

import mvp.BaseView;

/**
 * The dictionary search tab, driven by FlashcardSearchPresenter.
 */
public interface FlashcardSearchView extends BaseView {

    void setInfoVisible(boolean visible);

    void setNoDataVisible(boolean visible);

    void showFlashcards(List flashcards);
}

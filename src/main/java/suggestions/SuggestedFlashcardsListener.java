/*
 * Implemented by whoever handles suggestion rows; position is the tapped row's index.
 */
package suggestions;

import pl.milerio.connection.model.FlashcardModel;

/**
 * Told when a suggested flashcard of the list is tapped.
 */
public interface SuggestedFlashcardsListener {

    void onFlashcardClick(FlashcardModel flashcard, int position);
}

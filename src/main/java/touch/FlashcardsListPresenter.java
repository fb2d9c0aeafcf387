package touch;

import androidx.recyclerview.widget.RecyclerView;

import pl.milerio.connection.model.FlashcardModel;

/**
 * What the flashcard list adapter tells its screen about drags and swipes.
 */
public interface FlashcardsListPresenter {

    void onSelected(RecyclerView.ViewHolder holder);

    void onReorderEnd();

    /**
     * The flashcard at position was swiped away and is already out of the adapter.
     */
    void removeFlashcard(FlashcardModel flashcard, int position);
}

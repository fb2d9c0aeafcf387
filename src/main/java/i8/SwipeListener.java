package i8;

import androidx.recyclerview.widget.RecyclerView;

import pl.milerio.connection.model.FlashcardModel;
import touch.FlashcardsListPresenter;

/**
 * The flashcard list screen's side of dragging and swiping: a picked-up row starts a drag, the end
 * of a reorder saves the order and a swipe removes the flashcard.
 */
public interface SwipeListener extends FlashcardsListPresenter {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onOrderChanged();

    void onSwiped(FlashcardModel flashcard, int position);

    @Override
    default void onSelected(RecyclerView.ViewHolder holder) {
        onStartDrag(holder);
    }

    @Override
    default void onReorderEnd() {
        onOrderChanged();
    }

    @Override
    default void removeFlashcard(FlashcardModel flashcard, int position) {
        onSwiped(flashcard, position);
    }
}

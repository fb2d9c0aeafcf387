package touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter side of dragging and swiping rows (see i8.SwipeCallback).
 */
public interface ItemTouchCallback {

    /**
     * A row was picked up to be dragged.
     */
    void onSelected(RecyclerView.ViewHolder holder);

    void onMove(int fromPosition, int toPosition);

    /**
     * The row was let go.
     */
    void onClearView(RecyclerView.ViewHolder holder);

    /**
     * A drag that changed the order has ended.
     */
    void onReorderEnd();

    void onSwipe(int adapterPosition);
}

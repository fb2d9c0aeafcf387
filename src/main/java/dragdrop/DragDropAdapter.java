package dragdrop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter side of dragging and swiping rows (see adapter.DragCallback).
 */
public interface DragDropAdapter {

    /**
     * A row was picked up to be dragged.
     */
    void clearHolder(RecyclerView.ViewHolder holder);

    void onItemMoved(int fromPosition, int toPosition);

    /**
     * The row was let go.
     */
    void highlightHolder(RecyclerView.ViewHolder holder);

    /**
     * A drag that changed the order has ended.
     */
    void onStart();

    void onItemDismissed(int position);
}

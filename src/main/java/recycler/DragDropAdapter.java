/*
 * Callbacks SwipeCallback makes into the adapter: onItemMoved at each step of a drag,
 * onItemDismissed after a swipe, and onReorderEnd once when a drag that actually moved rows is
 * released.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows SwipeCallback moves and dismisses.
 */
public interface DragDropAdapter {

    void onItemMoved(int fromPosition, int toPosition);

    void onItemDismissed(int position);

    /**
     * The row was picked up for a drag or swipe.
     */
    void highlightHolder(RecyclerView.ViewHolder holder);

    /**
     * The row was let go.
     */
    void clearHolder(RecyclerView.ViewHolder holder);

    /**
     * A drag that moved rows has ended.
     */
    void onReorderEnd();
}

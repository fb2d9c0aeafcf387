/*
 * Implemented by the screen hosting the list: it gets a holder to drag, a reorder notice and
 * removed items.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The screen behind a drag-and-drop list: starts drags, and hears about a new order and removed
 * items.
 */
public interface DragDropListener<T> {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onOrderChanged();

    void onItemRemoved(T item, int position);
}

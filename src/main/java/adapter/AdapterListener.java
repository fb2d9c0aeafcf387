package adapter;

import androidx.recyclerview.widget.RecyclerView;

import dragdrop.DragDropListener;

/**
 * A DragDropListener whose owner starts the drag of a picked-up row itself.
 */
public interface AdapterListener extends DragDropListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onItemBound(Object item, int position);

    @Override
    default void clearHolder(RecyclerView.ViewHolder holder) {
        onStartDrag(holder);
    }

    @Override
    default void onItemRemoved(Object item, int position) {
        onItemBound(item, position);
    }
}

/*
 * ItemTouchHelper callback that takes each row's allowed gestures from its DragDropViewHolder and
 * reports moves, swipes, pick-up and release to the DragDropAdapter. The moved flag links onMove
 * to clearView, so the adapter hears onReorderEnd once per drag that changed the order. Rows of
 * other holder types can be neither dragged nor swiped.
 */
package recycler;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets rows of a DragDropAdapter be dragged up and down and swiped away, as far as each
 * DragDropViewHolder allows.
 */
public class SwipeCallback extends ItemTouchHelper.Callback {

    private final DragDropAdapter adapter;
    private final boolean longPressDragEnabled;
    /**
     * This is set by onMove and cleared in clearView. Dropping a row where it was picked up, or
     * swiping it, leaves it false and so fires no onReorderEnd.
     */
    private boolean moved;

    public SwipeCallback(DragDropAdapter adapter) {
        this(adapter, true);
    }

    /**
     * With longPressDragEnabled false, drags start only through ItemTouchHelper.startDrag.
     */
    public SwipeCallback(DragDropAdapter adapter, boolean longPressDragEnabled) {
        this.adapter = adapter;
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags = 0;
        // Any other holder keeps both flags at 0, so ItemTouchHelper never moves it.
        if (viewHolder instanceof DragDropViewHolder) {
            DragDropViewHolder holder = (DragDropViewHolder) viewHolder;
            if (holder.isDraggable()) {
                // Drags are vertical only, and swipes go to either side, START and END following
                // layout direction.
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            if (holder.isSwipeable()) {
                swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            }
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so the drag continues from the
        // target's slot. The adapter must therefore move the item and notify before this returns.
        adapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        moved = true;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swiped row stays off-screen until the adapter removes the item at this position and
        // notifies.
        adapter.onItemDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // When a gesture ends, ItemTouchHelper reports ACTION_STATE_IDLE with a null holder. Only
        // the pick-up is highlighted here, and the release goes through clearView.
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            adapter.highlightHolder(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.clearHolder(viewHolder);
        // clearView follows both drags and swipes. Resetting moved first keeps a later gesture
        // from reusing it.
        if (moved) {
            moved = false;
            adapter.onReorderEnd();
        }
    }
}

package adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import dragdrop.DragDropAdapter;
import dragdrop.DragDropViewHolder;

/**
 * Dragging rows up and down, and swiping sideways, for the rows that allow it. Without long-press
 * dragging the owner starts drags itself (from a handle).
 */
public class DragCallback extends ItemTouchHelper.Callback {

    private final DragDropAdapter adapter;
    private final boolean longPressDragEnabled;
    private boolean moved;

    public DragCallback(DragDropAdapter adapter, boolean longPressDragEnabled) {
        this.adapter = adapter;
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof DragDropViewHolder)) {
            return 0;
        }
        DragDropViewHolder holder = (DragDropViewHolder) viewHolder;
        int dragFlags = holder.isDraggable() ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        int swipeFlags = holder.isSwipeable() ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return target instanceof DragDropViewHolder && ((DragDropViewHolder) target).isDraggable();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        moved = true;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            adapter.clearHolder(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.highlightHolder(viewHolder);
        if (moved) {
            moved = false;
            adapter.onStart();
        }
    }
}

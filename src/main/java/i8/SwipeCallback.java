package i8;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import touch.ItemTouchCallback;
import touch.ItemViewHolder;

/**
 * Long-press dragging up and down and swiping sideways, for the rows that allow it.
 */
public class SwipeCallback extends ItemTouchHelper.Callback {

    private final ItemTouchCallback adapter;
    private boolean moved;

    public SwipeCallback(ItemTouchCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof ItemViewHolder)) {
            return 0;
        }
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        int dragFlags = holder.canDrag() ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        int swipeFlags = holder.canSwipe() ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return target instanceof ItemViewHolder && ((ItemViewHolder) target).canDrag();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        moved = true;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            adapter.onSelected(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.onClearView(viewHolder);
        if (moved) {
            moved = false;
            adapter.onReorderEnd();
        }
    }
}

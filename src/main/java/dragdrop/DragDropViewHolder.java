package dragdrop;

import android.view.View;

import recycler.BaseViewHolder;

/**
 * A row that says whether it may be dragged to a new place and swiped away.
 */
public abstract class DragDropViewHolder extends BaseViewHolder {

    public DragDropViewHolder(View itemView) {
        super(itemView);
    }

    public abstract boolean isDraggable();

    public abstract boolean isSwipeable();
}

/*
 * SwipeCallback asks these two on each interaction to build the row's flags; false turns that
 * gesture off.
 */
package recycler;

import android.view.View;

/**
 * A row that SwipeCallback may drag and swipe.
 */
public abstract class DragDropViewHolder extends BaseViewHolder {

    public DragDropViewHolder(View itemView) {
        super(itemView);
    }

    public abstract boolean isDraggable();

    public abstract boolean isSwipeable();
}

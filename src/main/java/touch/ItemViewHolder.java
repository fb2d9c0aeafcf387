package touch;

import android.view.View;

import recycler.BaseViewHolder;

/**
 * A row that says whether it may be dragged to a new place and swiped away.
 */
public abstract class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract boolean canDrag();

    public abstract boolean canSwipe();
}

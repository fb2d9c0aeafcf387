/*
 * Adds bottom spacing below only the last adapter item of a RecyclerView and sets zero offsets for
 * every other item.
 */
package pl.milerio.view.component;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LastItemSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Bottom offset in pixels, as Rect offsets are measured in pixels.
     */
    private int spacing;

    public LastItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With an empty adapter lastItem is -1, and the guard below leaves zero offsets. With 5
        // items lastItem is 4, so only the child at adapter position 4 gets the spacing.
        int lastItem = state.getItemCount() - 1;
        int currentItemPosition = parent.getChildAdapterPosition(view);
        if (lastItem >= 0 && currentItemPosition == lastItem) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}

/*
 * Fixes DividerItemDecoration to VERTICAL, so a Context is the only argument needed.
 */
package recycler;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A thin line between the rows of a vertical list, in the theme's list divider.
 */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}

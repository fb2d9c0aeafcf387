/*
 * Shows only the bottom fading edge of a ScrollView, because the top edge strength is always
 * reported as zero.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BottomFadingEdgeScrollView extends ScrollView {
    public BottomFadingEdgeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 0f;
    }
}

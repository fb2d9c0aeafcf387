/*
 * Makes a LinearLayout at least as tall as its SwipeRevealLayout parent by raising its minimum
 * height before each measure pass. Under any other parent it measures like a plain LinearLayout.
 */
package pl.milerio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import pl.milerio.component.recycler.swipe.SwipeRevealLayout;

public class LinearLayoutFitParent extends LinearLayout {
    public LinearLayoutFitParent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        if (getParent() instanceof SwipeRevealLayout) {
            int height = ((SwipeRevealLayout) getParent()).getMeasuredHeight();
            // The parent's last measured height is used, and a zero value, for example before the
            // parent has been measured, leaves the minimum height as it was.
            if (height > 0){
                setMinimumHeight(height);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

// Stand-in for the florent37 ExpansionPanel layout (not served here): a scroll layout that expands to its child's height and collapses to nothing.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayout extends NestedScrollView {
    private final List<Listener> listeners = new ArrayList<>();
    private boolean expanded;

    public ExpansionLayout(Context context) {
        super(context);
    }

    public ExpansionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpansionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        int fullHeight = child != null ? child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom() : getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), expanded ? fullHeight : 0);
    }

    /**
     * Here and in collapse, the animated flag is ignored and the height changes at once, unlike
     * the library, which animates the height when the flag is true.
     */
    public void expand(boolean animated) {
        if (!expanded) {
            expanded = true;
            requestLayout();
            notifyListeners();
        }
    }

    public void collapse(boolean animated) {
        if (expanded) {
            expanded = false;
            requestLayout();
            notifyListeners();
        }
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void notifyListeners() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onExpansionChanged(this, expanded);
        }
    }

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }
}

// Stand-in for the florent37 ExpansionPanel layout (not served here): a scroll layout that expands to its child's height and collapses to nothing.
package com.github.florent37.expansionpanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayout extends NestedScrollView {
    private static final long ANIMATION_DURATION_MS = 300;

    private final List<Listener> listeners = new ArrayList<>();
    private boolean expanded;
    // 0 collapsed, 1 expanded: the part of the child's height shown
    private float expansion;
    @Nullable
    private ValueAnimator animator;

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
        setMeasuredDimension(getMeasuredWidth(), Math.round(fullHeight * expansion));
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand(boolean animated) {
        if (!expanded) {
            expanded = true;
            moveTo(1f, animated);
            notifyListeners();
        }
    }

    public void collapse(boolean animated) {
        if (expanded) {
            expanded = false;
            moveTo(0f, animated);
            notifyListeners();
        }
    }

    public void toggle(boolean animated) {
        if (expanded) {
            collapse(animated);
        } else {
            expand(animated);
        }
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void moveTo(float target, boolean animated) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animated) {
            expansion = target;
            requestLayout();
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(animation -> {
            expansion = (float) animation.getAnimatedValue();
            requestLayout();
        });
        animator.start();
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

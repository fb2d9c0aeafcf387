package pl.milerio.component.recycler.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose main view slides to the left to reveal the view under it. The first child is the
 * view underneath (kept at the right edge), the second child the main view on top. The slide
 * offset runs from 0 (closed) to 1 (open, the whole width of the view underneath shown).
 */
public class SwipeRevealLayout extends ViewGroup {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    public static class SimpleSwipeListener implements SwipeListener {
        @Override
        public void onClosed(SwipeRevealLayout view) {
        }

        @Override
        public void onOpened(SwipeRevealLayout view) {
        }

        @Override
        public void onSlide(SwipeRevealLayout view, float slideOffset) {
        }
    }

    private static final int STATE_CLOSED = 0;
    private static final int STATE_OPEN = 1;
    private static final int STATE_MOVING = 2;

    private final ViewDragHelper dragHelper;
    private final int minFlingVelocity;
    private View mainView;
    private View secondaryView;
    private SwipeListener swipeListener;
    private boolean lockDrag;
    private float slideOffset;
    private int state = STATE_CLOSED;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    private int getRange() {
        return secondaryView != null ? secondaryView.getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (secondaryView != null) {
            secondaryView.layout(width - secondaryView.getMeasuredWidth(), 0, width, secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            int left = -Math.round(slideOffset * getRange());
            mainView.layout(left, 0, left + mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || mainView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag || mainView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void open(boolean animation) {
        slideTo(1, animation);
    }

    public void close(boolean animation) {
        slideTo(0, animation);
    }

    private void slideTo(float offset, boolean animation) {
        if (animation && mainView != null && isLaidOut() && getRange() > 0) {
            dragHelper.smoothSlideViewTo(mainView, -Math.round(offset * getRange()), mainView.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            setSlideOffset(offset);
        }
    }

    /**
     * Moves the main view to the offset at once, as if it had been dragged there.
     */
    public void setSlideOffset(float offset) {
        updateOffset(Math.max(0, Math.min(1, offset)));
        requestLayout();
        updateState();
    }

    private void updateOffset(float offset) {
        if (offset != slideOffset) {
            slideOffset = offset;
            if (swipeListener != null) {
                swipeListener.onSlide(this, slideOffset);
            }
        }
    }

    /**
     * Reports an open or closed row once, when it comes to rest there.
     */
    private void updateState() {
        int newState = slideOffset == 1 ? STATE_OPEN : slideOffset == 0 ? STATE_CLOSED : STATE_MOVING;
        if (newState == state) return;

        state = newState;
        if (swipeListener != null) {
            if (state == STATE_OPEN) {
                swipeListener.onOpened(this);
            } else if (state == STATE_CLOSED) {
                swipeListener.onClosed(this);
            }
        }
    }

    public boolean isOpened() {
        return state == STATE_OPEN;
    }

    public boolean isClosed() {
        return state == STATE_CLOSED;
    }

    /**
     * A locked row can still be opened and closed by the code, but not by the user's finger.
     */
    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !lockDrag && child == mainView && getRange() > 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getRange();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(-getRange(), Math.min(0, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (getRange() > 0) {
                updateOffset((float) -left / getRange());
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open = xvel < -minFlingVelocity || (xvel <= minFlingVelocity && slideOffset > 0.5f);
            dragHelper.settleCapturedViewAt(open ? -getRange() : 0, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_IDLE) {
                updateState();
            }
        }
    }
}

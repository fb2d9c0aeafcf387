/*
 * Frame layout whose first child can be dragged to the right with ViewDragHelper. On release the
 * child is flung off, settled off screen once past half width, or returned to 0. When motion
 * reaches idle after an off-screen move, the swipe runnable is posted on the child. computeScroll
 * advances each animation frame.
 */
package pl.milerio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeView extends FrameLayout {

	/**
	 * Horizontal release velocity in pixels per second above which a release counts as a fling.
	 */
	private double flingThreshold = 1600;
	private int dragState;
	private boolean dragging, pastHalf, flinging;
	private Runnable swipeListener;

	public SwipeView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, 1.0F, dragCallback);
		dragState = ViewDragHelper.STATE_IDLE;
		dragging = false;
		pastHalf = false;
		flinging = false;
	}

	/**
	 * Field initializers run before the constructor body, so dragCallback is already set when
	 * create uses it.
	 */
	private ViewDragHelper dragHelper;

	private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return child == getSlidingView();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			Log.d("mySwipe", "left: " + left + " dx: " + dx + " left+dx: " + (left+dx));
			// Clamping at 0 stops the child moving left of its resting place.
			return Math.max(left,0);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return getWidth();
		}

		@Override
		public void onViewDragStateChanged(int state) {
			// Fires only on the change into idle while flinging is set, which happens after a
			// fling or a past-half settle.
			if (state != dragState && state == ViewDragHelper.STATE_IDLE && flinging) {
				getSlidingView().post(swipeListener);
			}
			dragState = state;
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			// With width 400, dragging needs more than 20 px of offset, and pastHalf needs more
			// than 200.
			dragging = Math.abs(left) > getWidth() / 20 && dx <= 0;
			pastHalf = left > 0 && left > getWidth() / 2;
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			Log.d("mySwipe","xvel: " + xvel);
			int finalLeft;
			if (xvel > flingThreshold) {
				flinging = true;
				dragHelper.flingCapturedView(getWidth(),0, getWidth(), 0);
				ViewCompat.postInvalidateOnAnimation(SwipeView.this);
				return;
			} else if (pastHalf) {
				finalLeft = getWidth();
				flinging = true;
			} else {
				finalLeft = 0;
				flinging = false;
			}

			// Returns true while movement remains; invalidating starts the computeScroll loop.
			if (dragHelper.settleCapturedViewAt(finalLeft, 0)) {
				ViewCompat.postInvalidateOnAnimation(SwipeView.this);
			}
		}
	};

	private View getSlidingView() {
		return getChildAt(0);
	}

	@Override
	public void computeScroll() {
		// Each call moves one step and reposts until settling ends.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev == null) {
			return false;
		} else {
			return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event != null) {
			dragHelper.processTouchEvent(event);

			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
				break;
				case MotionEvent.ACTION_CANCEL:
					dragging = false;
					getParent().requestDisallowInterceptTouchEvent(dragging);
					break;
				case MotionEvent.ACTION_UP:
					dragging = false;
					getParent().requestDisallowInterceptTouchEvent(dragging);
					break;
				case MotionEvent.ACTION_MOVE:
					// Tells the parent the current dragging state, then clears it so the parent
					// may intercept again.
					getParent().requestDisallowInterceptTouchEvent(dragging);
					dragging = false;
					getParent().requestDisallowInterceptTouchEvent(dragging);
					break;
			}
		}

		return super.onTouchEvent(event);
	}

	public void setOnSwipeListener(Runnable runnable) {
		swipeListener = runnable;
	}
}

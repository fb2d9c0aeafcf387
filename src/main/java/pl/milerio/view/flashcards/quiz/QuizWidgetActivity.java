/*
 * A quiz screen shown over the lock screen that adds a swipe-gesture overlay. dispatchTouchEvent
 * records where a touch starts and shows the overlay once a drag passes 200 px. On each move it
 * picks a side by which axis offset from the overlay center is larger, then highlights that side.
 * On release it acts on the last highlighted side: top and right post a SnoozeEvent and finish,
 * bottom logs analytics and finishes, left only logs analytics. onCreate sets orientation and
 * labels, loads a banner ad for users without valid premium when the remote flag allows, and pads
 * for the system bars. Back, close and pause all lead to onFinish, which finishes and removes the
 * task.
 */
package pl.milerio.view.flashcards.quiz;

import org.greenrobot.eventbus.EventBus;
import com.google.android.gms.ads.LoadAdError;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import display.StatusBarUtils;

import events.SnoozeEvent;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.DisplayUtils;
import pl.milerio.utils.FirebaseUtils;

public class QuizWidgetActivity extends QuizActivity {


	private static final String TAG = QuizWidgetActivity.class.getSimpleName();

	static String getTag() {
		return TAG;
	}

	@Override
	public int getLayoutResId() {
		// Layout that holds the overlay, arrow, info and ad views bound by the fields below.
		return R.layout.activity_widget_quiz;
	}

	@BindView(R.id.widget_activity_layout)
	View vWidgetContainer;

	@BindView(R.id.quiz_widget_adview)
	AdView adView;


	@BindView(R.id.widget_overlay)
	ConstraintLayout rlOverlay;

	@BindView(R.id.widget_container)
	RelativeLayout rlContainer;


	@BindView(R.id.widget_arrow_left)
	ImageView ivArrowLeft;

	@BindView(R.id.widget_arrow_right)
	ImageView ivArrowRight;

	@BindView(R.id.widget_arrow_top)
	ImageView ivArrowTop;

	@BindView(R.id.widget_arrow_bottom)
	ImageView ivArrowBottom;

	@BindView(R.id.widget_info_left)
	TextView tvInfoLeft;

	@BindView(R.id.widget_info_right)
	TextView tvInfoRight;

	@BindView(R.id.widget_info_top)
	TextView tvInfoTop;

	@BindView(R.id.widget_info_bottom)
	TextView tvInfoBottom;

	@BindView(R.id.quiz_widget_layout)
	FrameLayout flContainer;

	/**
	 * Stays 0 until the first highlight, and 0 matches no case on release. The side constants are
	 * final with constant values, which the switch case labels require.
	 */
	private int activeSide;
	private final int topSide = 1;
	private final int rightSide = 2;
	private final int bottomSide = 3;
	private final int leftSide = 4;
	/**
	 * Sent in the SnoozeEvent on release. onSwipeRight sets 1 and onSwipeUp sets 2..7 by distance.
	 */
	private int swipeLevel;
	private boolean userInteracted2;


	/**
	 * Finishes the activity and also removes its task from the recents list.
	 */
	private void finishAndRemove() {
		finishAndRemoveTask();
	}

	/**
	 * Builds an adapter over the reminder frequency values, using the platform's simple spinner
	 * row layouts.
	 */
	private void initSpinner() {
		//Create the ArrayAdapter
		ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
			R.array.reminder_frequency_values, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * A load failure is only logged; visibility and height of the ad view are set in onCreate.
	 */
	private void loadAd() {

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.e(QuizWidgetActivity.getTag(), "Ad failed to load:" + errorCode.toString());
			}
		});
		adView.loadAd(adRequestBuilder.build());
	}

	@Override
	public void onViewReady() {
		super.onViewReady();

	}

	@Override
	public void onSummaryViewCreated() {
		super.onSummaryViewCreated();
	}

	/**
	 * Start point recorded on ACTION_DOWN; the 200 and 50 px thresholds are measured from it.
	 */
	private float touchStartX, touchStartY;
	private float centerX, centerY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Integer division of the overlay size. For example, a width of 1081 gives a centerX of
        // 540.
        centerX = rlOverlay.getWidth()/2;
        centerY = rlOverlay.getHeight()/2;

        switch(action) {
			case (MotionEvent.ACTION_DOWN) :
				touchStartX = event.getX();
				touchStartY = event.getY();
				break;

			case (MotionEvent.ACTION_MOVE):
				float diffY = event.getY() - touchStartY;
				float diffX = event.getX() - touchStartX;

				// The overlay appears only while no summary is showing and once the drag passes
				// 200 px on either axis. For example, diffX = -250 shows it.
				if (!showingSummary)
					if (Math.abs(diffX) > 200 || Math.abs(diffY) > 200)
						rlOverlay.setVisibility(View.VISIBLE);

				// isShown is true only if the overlay and all its ancestors are visible.
				if (rlOverlay.isShown()) {

					// Direction is measured from the overlay's center, the threshold from the touch start
					float centerDiffY = event.getY() - centerY;
					float centerDiffX = event.getX() - centerX;

					// The dominant axis is taken from the offset to the center, not from the drag.
					// For example, with the center at (540, 960) and a touch at (900, 1000), 360 >
					// 40 picks horizontal. It then fires onSwipeRight if the drag from the start
					// exceeds 50 px.
					if (Math.abs(centerDiffX) > Math.abs(centerDiffY)) {
						if (Math.abs(diffX) > 50) {
							if (centerDiffX > 0)
								onSwipeRight(centerDiffX);
							else
								onSwipeLeft(centerDiffX);
						}
					} else {
						if (Math.abs(diffY) > 50) {
							if (centerDiffY > 0)
								onSwipeDown(centerDiffY);
							else
								onSwipeUp(centerDiffY);

						}

					}
				}
				break;

			case (MotionEvent.ACTION_UP) :
				// The overlay is hidden before the final check below, so the up event itself is
				// passed on to super.
				rlOverlay.setVisibility(View.GONE);
				switch(activeSide) {
					// Top and right both post a SnoozeEvent carrying swipeLevel and then finish.
					case topSide:
						EventBus.getDefault().post(new SnoozeEvent(swipeLevel));
						finish();
						break;
					case rightSide:
						EventBus.getDefault().post(new SnoozeEvent(swipeLevel));
						finish();
						break;
					case bottomSide:
						AnalyticsTracker.trackEventWithValue(
								AnalyticsTracker.EventCategory.WIDGET_QUIZ,
								AnalyticsTracker.EventAction.CLICK,
								"Gesture close",
								"learnbox_widget_gesture_close",
								null
						);
						finish();
						break;
					case leftSide:
						AnalyticsTracker.trackEventWithValue(
								AnalyticsTracker.EventCategory.WIDGET_QUIZ,
								AnalyticsTracker.EventAction.CLICK,
								"Gesture back",
								"learnbox_widget_gesture_back",
								null
						);
						// Left only records the gesture; the activity stays open and activeSide
						// stays left.
						break;
				}
				break;

			default :
				break;
		}

		// While the overlay is visible, events are consumed here and never reach the quiz views
		// underneath.
		if (rlOverlay.isShown())
			return true;
		else
			return super.dispatchTouchEvent(event);
	}

	/**
	 * y is the offset from the overlay center, negative above it, and a larger upward distance
	 * picks a higher level. For example, y = -500 falls in the below -450 band and sets level 5.
	 * The text changes only when the label differs, and the level is set on every move, so it also
	 * holds when the label already showed this band's text.
	 */
	private void onSwipeUp(float y) {
		// Each band shows a different message argument from the level it sets. For example, y =
		// -200 shows argument 2 and sets level 3, while y = -100 falls to the last branch and sets
		// level 2.
		highlightSide(topSide);
		if(y < -750) {
			if(!tvInfoTop.getText().toString().equals(getString(R.string.widget_swipe_message, 8))) {
				tvInfoTop.setText(getString(R.string.widget_swipe_message, 8));
			}
			swipeLevel = 7;
		} else if(y < -600) {
			if(!tvInfoTop.getText().toString().equals(getString(R.string.widget_swipe_message, 6))) {
				tvInfoTop.setText(getString(R.string.widget_swipe_message, 6));
			}
			swipeLevel = 6;
		} else if(y < -450) {
			if(!tvInfoTop.getText().toString().equals(getString(R.string.widget_swipe_message, 4))) {
				tvInfoTop.setText(getString(R.string.widget_swipe_message, 4));
			}
			swipeLevel = 5;
		} else if(y < -300) {
			if(!tvInfoTop.getText().toString().equals(getString(R.string.widget_swipe_message, 3))) {
				tvInfoTop.setText(getString(R.string.widget_swipe_message, 3));
			}
			swipeLevel = 4;
		} else if(y < -150) {
			if(!tvInfoTop.getText().toString().equals(getString(R.string.widget_swipe_message, 2))) {
				tvInfoTop.setText(getString(R.string.widget_swipe_message, 2));
			}
			swipeLevel = 3;
		} else {
			if(!tvInfoTop.getText().toString().equals(getString(R.string.widget_swipe_message, 1))) {
				tvInfoTop.setText(getString(R.string.widget_swipe_message, 1));
			}
			swipeLevel = 2;
		}
	}

	/**
	 * Only highlights the side; swipeLevel keeps whatever an earlier move set.
	 */
	private void onSwipeDown(float y) {
		highlightSide(bottomSide);

	}

	private void onSwipeLeft(float x) {
		highlightSide(leftSide);

	}

	/**
	 * Sets level 1 whatever the distance x is.
	 */
	private void onSwipeRight(float x) {
		highlightSide(rightSide);
		Log.v(TAG, "onSwipeRight" + x);
          swipeLevel = 1;

	}

	/**
	 * Returns early when the side is unchanged, so colors are not reapplied on every move event.
	 * The other three arrows and labels are tinted translucent white and the chosen side opaque
	 * white.
	 */
	private void highlightSide(int side) {
		if(side == activeSide)
			return;
		activeSide = side;
		switch (side) {
			case topSide:
				ivArrowLeft.setColorFilter(Color.parseColor("#32FFFFFF"));
				ivArrowRight.setColorFilter(Color.parseColor("#32FFFFFF"));
				ivArrowBottom.setColorFilter(Color.parseColor("#32FFFFFF"));
				tvInfoRight.setTextColor(Color.parseColor("#32FFFFFF"));
				tvInfoLeft.setTextColor(Color.parseColor("#32FFFFFF"));
				tvInfoBottom.setTextColor(Color.parseColor("#32FFFFFF"));

				ivArrowTop.setColorFilter(Color.parseColor("#FFFFFFFF"));
				tvInfoTop.setTextColor(Color.parseColor("#FFFFFFFF"));
				break;
			case rightSide:
				ivArrowLeft.setColorFilter(Color.parseColor("#32FFFFFF"));
				ivArrowTop.setColorFilter(Color.parseColor("#32FFFFFF"));
				ivArrowBottom.setColorFilter(Color.parseColor("#32FFFFFF"));
				tvInfoLeft.setTextColor(Color.parseColor("#32FFFFFF"));
				tvInfoTop.setTextColor(Color.parseColor("#32FFFFFF"));
				tvInfoBottom.setTextColor(Color.parseColor("#32FFFFFF"));

				ivArrowRight.setColorFilter(Color.parseColor("#FFFFFFFF"));
				tvInfoRight.setTextColor(Color.parseColor("#FFFFFFFF"));
				break;
			case bottomSide:
				ivArrowLeft.setColorFilter(Color.parseColor("#32FFFFFF"));
				ivArrowRight.setColorFilter(Color.parseColor("#32FFFFFF"));
				ivArrowTop.setColorFilter(Color.parseColor("#32FFFFFF"));
				tvInfoRight.setTextColor(Color.parseColor("#32FFFFFF"));
				tvInfoTop.setTextColor(Color.parseColor("#32FFFFFF"));
				tvInfoLeft.setTextColor(Color.parseColor("#32FFFFFF"));

				ivArrowBottom.setColorFilter(Color.parseColor("#FFFFFFFF"));
				tvInfoBottom.setTextColor(Color.parseColor("#FFFFFFFF"));
				break;
			case leftSide:
				ivArrowRight.setColorFilter(Color.parseColor("#32FFFFFF"));
				ivArrowTop.setColorFilter(Color.parseColor("#32FFFFFF"));
				ivArrowBottom.setColorFilter(Color.parseColor("#32FFFFFF"));
				tvInfoRight.setTextColor(Color.parseColor("#32FFFFFF"));
				tvInfoTop.setTextColor(Color.parseColor("#32FFFFFF"));
				tvInfoBottom.setTextColor(Color.parseColor("#32FFFFFF"));

				ivArrowLeft.setColorFilter(Color.parseColor("#FFFFFFFF"));
				tvInfoLeft.setTextColor(Color.parseColor("#FFFFFFFF"));
				break;
		}

	}

	@Override
	public void onAttachedToWindow() {
		// These flags let the window show over the lock screen, dismiss the keyguard, turn the
		// screen on and keep it on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		super.onAttachedToWindow();
	}

	@Override
	public void onBackPressed() {
		// Back does not go to a previous screen; it finishes and removes the task.
		onFinish();
	}

	public void onCloseClicked(View view) {
          onFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bound views are used right after this call, so they must already be bound when
		// super.onCreate returns.
		super.onCreate(savedInstanceState);
		// API 26 alone gets an unspecified orientation; every other level is held to sensor
		// portrait.
		if(Build.VERSION.SDK_INT == 26)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		// Lets the window extend past the screen bounds, under the system bars, which is why the
		// insets are padded below.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		initSpinner();

		infoLabels = getResources().getStringArray(R.array.widget_swipe_directions);


		tvInfoTop.setText(getString(R.string.widget_swipe_message, 1));

		tvInfoRight.setText(getString(R.string.widget_swipe_key_message, 5));

		PremiumModel premiumModel = MilerioApplication.getInstance().getUserSettings().getUserPremium();

		// Ads are loaded when there is no premium model, it is not valid, or it has no end date,
		// and only if the remote flag enables widget ads.
		if ((premiumModel == null || !premiumModel.isValid() || premiumModel.getValidTo() == null) && FirebaseUtils.getInstance().getWidgetAdEnabled()) {
			loadAd();

			// The cast requires the ad view's parent to be a RelativeLayout.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView.getLayoutParams();
			lp.height = DisplayUtils.getBannerHeight(this);
			adView.setLayoutParams(lp);
			adView.setVisibility(View.VISIBLE);
		}

		// getIdentifier returns 0 when the dimension is absent, and then no margin or padding is
		// applied. resourceId holds the navigation bar height in pixels. That height pads the
		// bottom of both the container and the overlay so they line up, and the status bar height
		// sets the top margin.
		int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		if(id > 0) {
			int resourceId = getResources().getDimensionPixelSize(id);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
			lp.setMargins(0, StatusBarUtils.getStatusBarHeight(Build.VERSION_CODES.O_MR1), 0, 0);
			rlContainer.setLayoutParams(lp);
			rlContainer.setPadding(0, 0, 0, resourceId);
			rlOverlay.setPadding(0, 0, 0, resourceId);
		}
	}

	@Override
	public void onFinish() {
		finishAndRemove();
	}

	@Override
	protected void onPause() {
			super.onPause();

		// Any pause, such as the screen turning off or another app coming forward, ends the quiz
		// and removes the task.
		onFinish();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		userInteracted2 = true;
	}

	private String[] infoLabels;

	/**
	 * Starts this activity with the WIDGET launch source. setFlags replaces, rather than adds to,
	 * any flags the base intent set.
	 */
	public static class QuizWidgetIntent extends QuizActivity.LaunchIntent {

		public QuizWidgetIntent(String categories, int profileType, Context context) {
			super(categories, profileType, QuizActivity.LaunchSource.WIDGET, context, QuizWidgetActivity.class);

			setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}
}

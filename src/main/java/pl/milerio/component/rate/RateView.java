/*
 * Two-step rating banner. The first positive click only switches the view into a liked state with
 * a new tint, label and title; the second positive click asks the listener to start rating. A
 * negative click reports a dislike before liking and a plain dismissal after. Every path that
 * reaches the listener ends in notifyRated, which closes the banner, stores the dismissal in user
 * settings and posts a RateSubmittedEvent on the default EventBus.
 */
package pl.milerio.component.rate;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.milerio.component.rate.RateViewListener;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.utils.AnalyticsTracker;

import events.RateSubmittedEvent;

public class RateView extends FrameLayout {

    @BindView(R.id.btnNegative)
    Button btnNegative;
    @BindView(R.id.btnPositive)
    Button btnPositive;
    @BindView(R.id.tvRateAppTitle)
    TextView tvRateAppTitle;

    private RateViewListener listener;

    /**
     * Set only by the first positive click and never reset; it decides what both buttons do.
     */
    private boolean liked = false;

    public RateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Calls the listener without a check, so each caller tests it for null first.
     */
    private void notifyRated() {
        listener.onRateBannerClosed();
        MilerioApplication.getInstance().getUserSettings().setDismissedRateDialog(true);
        EventBus.getDefault().post(new RateSubmittedEvent());
    }

    /**
     * Static so callers can build the follow-up dialog for a negative answer without a RateView
     * instance; the arguments are resource ids written as literals.
     */
    public static EditTextDialogFragment getNegativeDialog() {
        return EditTextDialogFragment.newInstanceWithHint(
                2131951968,
                2131952825,
                -1,
                2131951967);
    }

    public void initView() {
        inflate(getContext(), 2131558809, this);
        // Must follow inflate, because the bound views exist only in the inflated layout, and must
        // precede the text changes below, which read the bound buttons.
        ButterKnife.bind(this);
        btnPositive.setText("\uD83D\uDC4D " + btnPositive.getText());
        btnNegative.setText(btnNegative.getText() + " \uD83D\uDC4E");
    }

    @OnClick(R.id.btnNegative)
    public void onBtnNegativeClick() {
        // With no listener set, a negative click does nothing: no tracking and no closing.
        if (!liked) {
            if (listener != null) {
                listener.onDislikeClicked();
                notifyRated();
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.RATE_BANNER, AnalyticsTracker.EventAction.CLICK, "Dont like", "rate_banner_click_dont_like", null);
            }
        } else {
            if (listener != null) {
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.RATE_BANNER, AnalyticsTracker.EventAction.CLICK, "Dismissed banner", "rate_banner_click_dismiessed_banner", null);
                notifyRated();
            }
        }
    }

    @OnClick(R.id.btnPositive)
    public void onBtnPositiveClick() {
        // The first tap changes only the view and sends analytics; the listener is first called on
        // the second tap.
        if (!liked) {
            btnPositive.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(2131099721)));
            btnPositive.setText(2131951765);
            tvRateAppTitle.setText(2131952953);
            liked = true;
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.RATE_BANNER, AnalyticsTracker.EventAction.CLICK, "Like", "rate_banner_click_like", null);
        } else {
            if (listener != null) {
                listener.onRateAppClicked();
                notifyRated();
            }
        }
    }

    public void setListener(RateViewListener rateViewListener) {
        listener = rateViewListener;
    }
}

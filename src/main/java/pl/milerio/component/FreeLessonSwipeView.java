/*
 * Shows a swipeable promotional banner whose title comes from FirebaseUtils and logs analytics
 * when it is shown, closed or tapped. Closing by swipe or by the close button goes through
 * closeBanner, which logs an event and then hides the swipe view. The more button notifies a
 * LeadMagnetListener when one is set.
 */
package pl.milerio.component;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.milerio.R;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.FirebaseUtils;

public class FreeLessonSwipeView extends FrameLayout {

    @BindView(R.id.sv_promo)
    SwipeView svPromo;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private LeadMagnetListener listener;

    public FreeLessonSwipeView(Context context, LeadMagnetListener listener) {
        super(context);
        // initView runs before the listener is stored; this order works because initView never
        // touches the listener. Each construction logs one show event.
        initView();
        this.listener = listener;
    }

    @OnClick(R.id.btn_swipe_close)
    public void btnBannerClose() {
        closeBanner();
    }

    public void closeBanner() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LEAD_MAGNET, AnalyticsTracker.EventAction.CLICK, "Close lead", "lead_magnet_click_close", null);
        // closeBanner logs an analytics event before hiding; hideBanner alone hides without
        // logging.
        hideBanner();
    }

    public void hideBanner() {
        svPromo.setVisibility(GONE);
    }

    @OnClick(R.id.btn_more)
    public void btnMoreClick() {
        // With no listener set, the tap is neither logged nor forwarded.
        if (listener != null) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LEAD_MAGNET, AnalyticsTracker.EventAction.CLICK, "Banner more", "lead_magnet_click_more_banner", null);
            listener.onMoreClicked();
        }
    }

    public void initView() {
        inflate(getContext(), R.layout.component_free_lesson_swipe, this);
        ButterKnife.bind(this);
        // A swipe takes the same path as the close button, so it is logged the same way.
        svPromo.setOnSwipeListener(FreeLessonSwipeView.this::btnBannerClose);
        tvTitle.setText(FirebaseUtils.getInstance().getLeadMagnetText());
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LEAD_MAGNET, AnalyticsTracker.EventAction.CLICK, "Show lead", "lead_magnet_show",  null);
    }

    public void setListener(LeadMagnetListener listener) {
        this.listener = listener;
    }

    public interface LeadMagnetListener {
        void onMoreClicked();
    }
}

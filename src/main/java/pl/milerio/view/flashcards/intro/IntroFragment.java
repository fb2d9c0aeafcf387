/*
 * Presents the intro as swipeable pages with a tab indicator and a button that closes the screen.
 * For version 1 the presenter's timer advances pages on its own, and each advance through nextPage
 * restarts it; any touch on the interceptor view cancels it. Reaching the final page clicks the
 * button, which finishes the activity.
 */
package pl.milerio.view.flashcards.intro;

import pager.IntroPagerAdapter;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import app.ui.BaseFragment;

import pl.milerio.R;
import pl.milerio.utils.AnalyticsTracker;

public class IntroFragment extends BaseFragment<IntroPresenter> implements IntroView {

    @BindView(R.id.vp_fragment_intro_pager)
    ViewPager vpInfoPager;
    @BindView(R.id.tb_fragment_intro)
    TabLayout tbPagerIndicator;
    @BindView(R.id.btn_fragment_intro_next)
    Button btnNext;
    @BindView(R.id.v_fragment_intro_touch_interceptor)
    View viewTouchInterceptor;

    private IntroPagerAdapter pagerAdapter;

    /**
     * Returning false leaves the touch unconsumed by this listener; the only effect wanted is
     * stopping the timer.
     */
    private boolean onInterceptTouch(View v, MotionEvent event) {
        getPresenter().cancelTimer();
        return false;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //Not implemented
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting the final page, index count minus 1, acts as a tap on the button and so
            // finishes the activity.
            if (position == pagerAdapter.getCount() - 1) {
                btnNext.performClick();
            } else {
                // The label comes from pagerAdapter.isLastPage; analytics numbers pages from 1, so
                // position 0 is reported as 1.
                btnNext.setText(pagerAdapter.isLastPage(position) ? R.string.text_finish : R.string.text_skip);
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.INTRO, AnalyticsTracker.EventAction.SHOW,
                        String.valueOf(position +1), "intro_show_"+(position+1), null);            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //Not implemented
        }

    }

    public static IntroFragment newInstance(long currentVersion) {
        Bundle args = new Bundle();
        args.putLong("VERSION", currentVersion);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void nextPage() {
        // Advances with animation and restarts the timer; after advancing the current item is at
        // least 1, so the interval is always 3 seconds here. On the last page the timer is stopped
        // instead.
        if (!pagerAdapter.isLastPage(vpInfoPager.getCurrentItem())) {
            vpInfoPager.setCurrentItem(vpInfoPager.getCurrentItem() + 1, true);
            getPresenter().startTimer(vpInfoPager.getCurrentItem() == 0 ? 2 : 3);
        } else {
            getPresenter().cancelTimer();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_intro;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        pagerAdapter = new IntroPagerAdapter(getContext());
        vpInfoPager.setAdapter(pagerAdapter);
        vpInfoPager.addOnPageChangeListener(new PageChangeListener());
        tbPagerIndicator.setupWithViewPager(vpInfoPager);
        tbPagerIndicator.setSelectedTabIndicatorGravity(3);
        // Only version 1 starts automatic paging; on the first item the first interval is 2
        // seconds.
        if (getArguments().getLong("VERSION") == 1) {
            getPresenter().startTimer(vpInfoPager.getCurrentItem() == 0 ? 2 : 3);
        }
        viewTouchInterceptor.setOnTouchListener(this::onInterceptTouch);
    }

    @Override
    protected IntroPresenter createPresenter() {
        return new IntroPresenter(this);
    }

    @OnClick(R.id.btn_fragment_intro_next)
    public void onSkipClick() {
        // Both branches log the same skip event, and the activity finishes either way.
        if (!pagerAdapter.isLastPage(vpInfoPager.getCurrentItem())) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.INTRO, AnalyticsTracker.EventAction.CLICK,
                    "Skip", "intro_click_skip", null);

        } else {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.INTRO, AnalyticsTracker.EventAction.CLICK,
                    "Skip", "intro_click_skip", null);
        }
        getActivity().finish();
    }
}

/*
 * Hosts a lesson screen with a toolbar, a tab strip and a two-page ViewPager, serving as the view
 * for LessonTabPresenter. The presenter is built from the lesson id argument and pushes lessons in
 * through showLesson. The first call creates the pager adapter and wires tabs and page listeners,
 * while later calls forward the new lesson to whichever page fragments are live. Loading, error,
 * not-found and flashcard-count title updates arrive from the presenter. The flashcard-tab
 * argument is cleared after use, so that tab is forced only once.
 */
package pl.milerio.view.lesson.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import app.ui.BaseFragment;

import app.quiz.lesson.FlashcardCallback;
import app.ui.BaseActivity;

import pl.milerio.R;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.ViewUtils;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.flashcards.list.FlashcardsListFragment;
import pl.milerio.view.lesson.details.naminglesson.NamingLessonDialogFragment;

public class LessonTabFragment extends BaseFragment<LessonTabPresenter> implements LessonTabView, NamingLessonDialogFragment.LessonNamingCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tl_lesson)
    TabLayout tlLesson;
    @BindView(R.id.vp_lesson)
    ViewPager vpLesson;
    @BindView(R.id.tv_lesson_details_not_found)
    TextView tvLessonDetailsNotFound;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Null until the first showLesson; both setLoading and showLesson use that to tell whether the
     * pages exist yet.
     */
    private LessonPagerAdapter pagerAdapter;

    /**
     * The argument keys are read back by createPresenter, initViews and showLesson, so they
     * must match those reads exactly.
     */
    public static LessonTabFragment newInstance(final int lessonId, final String courseName, boolean setFlashcardsTab, boolean setCloseButton) {
        final Bundle args = new Bundle();
        args.putInt("PARAM_LESSON_ID", lessonId);
        args.putString("PARAM_COURSE_NAME", courseName);
        args.putBoolean("PARAM_SET_FLASHCARD_TAB", setFlashcardsTab);
        args.putBoolean("PARAM_SET_CLOSE_BUTTON", setCloseButton);

        final LessonTabFragment fragment = new LessonTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLessonNamingSuccess() {
        // Closes the whole host activity once the naming dialog reports success.
        getActivity().finish();
    }

    @Override
    public void initViews(View view, final Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(view, toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).setHomeUpEnabled(true);
        // Only with the close-button flag is the up indicator replaced by a drawable resource; a
        // null action bar skips this.
        if (getArguments().getBoolean("PARAM_SET_CLOSE_BUTTON")) {
            final ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(2131231126);
            }
        }
    }

    @Override
    public void setLoading(final boolean loading) {
        // Once the adapter exists its count is always 2, so the progress bar is toggled only for
        // the first load and later reloads leave it alone.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showError(Exception exception) {
        // Maps the exception to a message and shows it as a short toast through an asynchronous
        // helper.
        MessageUtils.showActivityToastAsync(getActivity(),
                ErrorMessages.getDefaultErrorMessage(exception, getContext()),
                Toast.LENGTH_SHORT);
    }

    @Override
    public void showLesson(final LessonModel lesson) {
        // First lesson: build the adapter from this lesson and the fragment arguments, then wire
        // the pager and tabs.
        if (pagerAdapter == null) {
            final String courseName = getArguments().getString("PARAM_COURSE_NAME");
            final boolean setFlashcardTab = getArguments().getBoolean("PARAM_SET_FLASHCARD_TAB");

            pagerAdapter = new LessonPagerAdapter(lesson, courseName, setFlashcardTab, getChildFragmentManager(), getActivity());
            pagerAdapter.notifyDataSetChanged();
            // With only two pages, this limit keeps both page fragments alive, so later lessons
            // can usually reach both through the adapter.
            vpLesson.setOffscreenPageLimit(2);
            vpLesson.setAdapter(pagerAdapter);
            vpLesson.addOnPageChangeListener(new TabChangeListener());
            if (setFlashcardTab) {
                vpLesson.setCurrentItem(LessonPagerAdapter.FLASHCARDS_TAB, false);
                // Cleared in the arguments, which the fragment keeps across recreation, so a
                // recreated screen doesn't jump to the flashcards tab again.
                getArguments().putBoolean("PARAM_SET_FLASHCARD_TAB", false);
            }
           // Added after setCurrentItem, so the programmatic jump to the flashcards tab isn't
           // reported as a tab selection.
           vpLesson.addOnPageChangeListener(new TabAnalyticsListener());

            // Builds the tabs from the adapter's page titles.
            tlLesson.setupWithViewPager(vpLesson);
        } else {
            // Later lessons are pushed into the page fragments that exist; a page not currently
            // created is skipped.
            final LessonDetailsFragment lessonDetailsFragment = pagerAdapter.getDetailsFragment();
            if (lessonDetailsFragment != null) {
                lessonDetailsFragment.showLesson2(lesson);
            }
            final FlashcardsListFragment flashcardsListFragment = pagerAdapter.getFlashcardsFragment();
            if (flashcardsListFragment != null) {
                flashcardsListFragment.showFlashcards(lesson.getFlashcards());
            }
        }
    }

    @Override
    protected boolean useOptionsMenu() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return 2131558589;
    }

    @Override
    public void showNotFound() {
        tvLessonDetailsNotFound.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateFlashcardsTitle(final int size) {
        // Size 0 uses the plain title; any other size, such as 12, uses the formatted title that
        // takes the count.
        final String title = size == 0 ? getString(2131952297) :
                getString(2131952298, size);
        setTabTitle(LessonPagerAdapter.FLASHCARDS_TAB, title);
    }

    private void setTabTitle(final int position, final String title) {
        // getTabAt returns null before the tabs are set up or for an out-of-range position, so
        // such title updates are dropped.
        final TabLayout.Tab tab = tlLesson.getTabAt(position);
        if (tab != null) {
            tab.setText(title);
        }
    }

    @Override
    protected LessonTabPresenter createPresenter() {
        // The presenter treats an id of -1 as a lesson that can't be found and shows the not-found
        // view.
        final int lessonId = getArguments().getInt("PARAM_LESSON_ID");
        return new LessonTabPresenter(this, lessonId);
    }

    public void showNamingDialog(final boolean local) {
        NamingLessonDialogFragment
                .newInstance(getPresenter().getLessonId(), local)
                .show(getChildFragmentManager(), NamingLessonDialogFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // Removes both page listeners before the view goes, so they stop calling into this
        // fragment.
        vpLesson.clearOnPageChangeListeners();
        super.onDestroyView();
    }

    class TabChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(final int position) {
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                                   final int positionOffsetPixels) {
        }
    }

    class TabAnalyticsListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(final int state) {
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            if (position == LessonPagerAdapter.FLASHCARDS_TAB) {
              // Selecting the flashcards tab and selecting the details tab are tracked as separate
              // analytics events.
              AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON, AnalyticsTracker.EventAction.CLICK, "Show Flashcards", "lesson_click_show_flashcards", null);
            } else if (position == LessonPagerAdapter.DETAILS_TAB) {
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON, AnalyticsTracker.EventAction.CLICK, "Hide Flashcards", "Hide Flashcards", null);
            }
            // Hosts that implement FlashcardCallback get onAnswer(false) on every page selection;
            // other hosts aren't notified.
            if (getActivity() instanceof FlashcardCallback) {
                ((FlashcardCallback) getActivity()).onAnswer(false);
            }
        }
    }

}

/*
 * Shows a course as a toolbar plus two swipeable tabs, course details and lessons, backed by
 * CoursePagerAdapter. The folder in the arguments builds both the adapter and the presenter. When
 * the presenter delivers a fresh folder, showFolder forwards it to the details page and retitles
 * the lessons tab with the set count. Page changes are reported to analytics, and switching to the
 * lessons tab asks the lesson list to reload if it is empty.
 */
package pl.milerio.view.course;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import app.ui.BaseFragment;

import org.parceler.Parcels;

import app.ui.BaseActivity;

import folder.FolderSource;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.lesson.list.LessonsListFragment;

/**
 * Top-level course details screen
 */
public class CourseTabFragment extends BaseFragment<CourseTabPresenter> implements CourseTabView, FolderSource {

  private static final String PARAM_COURSE = "PARAM_COURSE";
  private static final String PARAM_AUTO_START_LEARNING = "PARAM_AUTO_START_LEARNING";

  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.tl_course) TabLayout tlCourse;
  @BindView(R.id.vp_course) ViewPager vpCourse;
  private CoursePagerAdapter pagerAdapter;
  private boolean autoStartLearning;

  public static CourseTabFragment newInstance(FolderModel folder, boolean autoStartLearning) {
    CourseTabFragment courseTabFragment = new CourseTabFragment();
    Bundle args = new Bundle(1);
    args.putParcelable(PARAM_COURSE, Parcels.wrap(folder));
    args.putBoolean(PARAM_AUTO_START_LEARNING, autoStartLearning);
    courseTabFragment.setArguments(args);
    return courseTabFragment;
  }

  @Override
  public void showFolder(FolderModel folder) {
    // The details fragment is null if the pager has not built it yet; in that case only the tab
    // title is updated.
    CourseFragment courseFragment = pagerAdapter.getCourseFragment();
    if (courseFragment != null) {
      courseFragment.showFolder(folder);
    }
    int lessonCount = folder.getSetCount();
    String title;
    // For example, 0 sets gives the empty-course title, while 3 picks the plural form with 3
    // filled in.
    if (lessonCount == 0) {
      title = getString(R.string.course_empty_details_title);
    } else {
      title = getResources().getQuantityString(R.plurals.course_details_sets, lessonCount, lessonCount);
    }
    setTabTitle(1, title);
  }

  @Override
  public FolderModel getFolder() {
    return getPresenter().getFolder();
  }

  // Returns true only once, so automatic learning start is triggered a single time
  @Override
  public boolean isLoaded() {
    if (autoStartLearning) {
      autoStartLearning = false;
      // Writing false back into the arguments stops a recreated fragment from reading the flag as
      // true again in initViews.
      getArguments().putBoolean(PARAM_AUTO_START_LEARNING, false);
      return true;
    }
    return false;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.course_tabs;
  }

  @Override
  public void initViews(View view, Bundle savedInstanceState) {
    ViewUtils.setInsetsListener(view, toolbar);
    ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
    ((BaseActivity) getActivity()).setHomeUpEnabled(true);

    FolderModel model = Parcels.unwrap(getArguments().getParcelable(PARAM_COURSE));
    autoStartLearning = getArguments().getBoolean(PARAM_AUTO_START_LEARNING, false);
    pagerAdapter = new CoursePagerAdapter(model, getChildFragmentManager(), getContext());
    vpCourse.setAdapter(pagerAdapter);
    // With two pages, a limit of 2 keeps both fragments alive, so the instances stored by the
    // adapter stay usable by showFolder and the page listener.
    vpCourse.setOffscreenPageLimit(2);
    vpCourse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override
      public void onPageSelected(int position) {
        if (position == 0) {
          AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.COURSE, AnalyticsTracker.EventAction.CLICK, "Hide Lessons", "course_click_hide_lessons", null);
        } else if (position == 1){
          LessonsListFragment lessonsListFragment = getPagerAdapter(CourseTabFragment.this).getLessonsFragment();
          if (lessonsListFragment != null) {
            lessonsListFragment.reloadIfEmpty();
          }
          AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.COURSE, AnalyticsTracker.EventAction.CLICK, "Show Lessons", "course_click_show_lessons", null);
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });
    tlCourse.setupWithViewPager(vpCourse);
  }

  @Override
  protected CourseTabPresenter createPresenter() {
    FolderModel model = Parcels.unwrap(getArguments().getParcelable(PARAM_COURSE));
    // The presenter gets only the ID; it fetches the full folder itself.
    return new CourseTabPresenter(model.getId(), this);
  }

  /**
   * Does nothing when no tab exists at the position.
   */
  public void setTabTitle(int position, String title) {
    final TabLayout.Tab tab = tlCourse.getTabAt(position);
    if (tab != null) {
      tab.setText(title);
    }
  }

  static CoursePagerAdapter getPagerAdapter(CourseTabFragment fragment) {
    return fragment.pagerAdapter;
  }

  @Override
  public void onDestroyView() {
    // The listeners are removed before the view is destroyed because the anonymous listener refers
    // to this fragment.
    vpCourse.clearOnPageChangeListeners();
    super.onDestroyView();
  }
}

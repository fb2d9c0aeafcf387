/*
 * Lists the four tabs of the main screen. Each tab supplies its display title, menu item id,
 * position, analytics event name, fragment tag and a factory for its fragment. The two static
 * lookups map a title or a menu item id back to a tab by scanning values() in declaration order,
 * and they return null when nothing matches.
 */
package pl.milerio.utils;

import androidx.fragment.app.Fragment;

import pl.milerio.R;
import pl.milerio.view.course.mycourses.MyCoursesListFragment;
import pl.milerio.view.course.professional.ProfessionalCoursesFragment;
import pl.milerio.view.profile.UserProfileFragment;
import pl.milerio.view.search.searchtabs.SearchTabsFragment;

/**
 * The positions 0 to 3 follow declaration order, so each equals the constant's ordinal();
 * reordering the constants without updating getPosition breaks that match.
 */
public enum MainTab {
  COURSES {
    @Override
    public int getPosition() {
      return 0;
    }

    @Override
    public String getAnalyticsEvent() {
      return "main_tab_bar_click_my_courses";
    }

    @Override
    public String getFragmentTag() {
      return "FRAGMENT_MY_COURSES";
    }

    @Override
    public Fragment createFragment() {
      // Builds a new fragment on each call rather than reusing one.
      return MyCoursesListFragment.newInstance();
    }

    @Override
    public String getTitle() {
      // The title also serves as the key for findByTitle, so changing this text changes which
      // string maps to this tab.
      return "My Courses";
    }
     @Override
     public int getMenuId() {
       return R.id.menu_courses;
     }
  },
  SEARCH {
    @Override
    public int getPosition() {
      return 1;
    }

    @Override
    public String getAnalyticsEvent() {
      return "main_tab_bar_click_search";
    }

    @Override
    public String getFragmentTag() {
      return "FRAGMENT_SEARCH";
    }

    @Override
    public Fragment createFragment() {
      return SearchTabsFragment.newInstance();
    }

    @Override
    public String getTitle() {
      return "Search";
    }

    @Override
    public int getMenuId() {
      return R.id.menu_search;
    }
  },
  PROFESSIONAL_FLASHCARDS {
    @Override
    public int getPosition() {
      return 2;
    }

    @Override
    public String getAnalyticsEvent() {
      return "main_tab_bar_click_pro_flashcards";
    }

    @Override
    public String getFragmentTag() {
      return "FRAGMENT_PROFESSIONAL_FLASHCARDS";
    }

    @Override
    public Fragment createFragment() {
      return ProfessionalCoursesFragment.newInstance();
    }

    @Override
    public String getTitle() {
      return "Pro Flashcards";
    }

    @Override
    public int getMenuId() {
      return R.id.menu_pro;
    }
  },
  PROFILE {
    @Override
    public int getPosition() {
      return 3;
    }

    @Override
    public String getAnalyticsEvent() {
      return "main_tab_bar_click_profile";
    }

    @Override
    public String getFragmentTag() {
      return "FRAGMENT_PROFILE";
    }

    @Override
    public Fragment createFragment() {
      return UserProfileFragment.newInstance();
    }

    @Override
    public String getTitle() {
      return "Profile";
    }

    @Override
    public int getMenuId() {
      return R.id.menu_profile;
    }
  };

  public abstract String getTitle();

  public abstract int getMenuId();

  public abstract int getPosition();

  public abstract String getAnalyticsEvent();

  public abstract String getFragmentTag();

  public abstract Fragment createFragment();

  /**
   * The match is exact and case-sensitive; a null or unknown title returns null, since getTitle is
   * never null and equals(null) is false.
   */
  public static MainTab findByTitle(String title) {
    for (MainTab mainTab : values()) {
      if (mainTab.getTitle().equals(title)) {
        return mainTab;
      }
    }
    return null;
  }

  /**
   * Compares against the generated R.id values; an id that belongs to no tab returns null.
   */
  public static MainTab findByMenuId(int id) {
    for (MainTab mainTab : values()) {
      if (mainTab.getMenuId() == id) {
        return mainTab;
      }
    }
    return null;
  }
}

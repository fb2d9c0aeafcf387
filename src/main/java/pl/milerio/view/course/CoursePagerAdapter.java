/*
 * Supplies a two-page pager for one course: page 0 is the course details fragment and page 1 is
 * the lesson list, both built for the same folder. Each fragment that getItem creates is recorded
 * by position, so the owning screen can reach the live instances through the two typed getters.
 */
package pl.milerio.view.course;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.view.lesson.list.LessonsListFragment;

public class CoursePagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Only its length is used; it fixes the page count at two, matching the cases handled in getItem
   * and getPageTitle.
   */
  private final int[] tabPositions = new int[] { 0, 1 };

  private FolderModel folder;
  private final Context context;
  /**
   * Filled only by getItem, so the getters return null until the pager has asked for that page; a
   * later getItem for the same position replaces the stored entry.
   */
  private SparseArray fragments = new SparseArray(tabPositions.length);

  CoursePagerAdapter(FolderModel folder, FragmentManager fm, Context context) {
    super(fm);
    this.folder = folder;
    this.context = context;
  }

  CourseFragment getCourseFragment() {
    return (CourseFragment) fragments.get(0);
  }

  LessonsListFragment getLessonsFragment() {
    return (LessonsListFragment) fragments.get(1);
  }

  @Override
  public int getCount() {
    return tabPositions.length;
  }

  @Override
  public Fragment getItem(int i) {
    Fragment fragment;
    switch (i) {
      case 0:
        fragment = CourseFragment.newInstance(folder);
        break;
      case 1:
        fragment = LessonsListFragment.newInstance(folder);
        break;
      default:
        // Positions above 1 cannot be reached while getCount returns 2.
        throw new IllegalArgumentException("Fragment for position " + i + " not found");
    }
    fragments.put(i, fragment);
    return fragment;
  }

  @Override
  public CharSequence getPageTitle(int i) {
    switch (i) {
      case 0:
        return context.getString(R.string.course_details_title);
      case 1:
        return context.getString(R.string.course_empty_details_title);
      default:
        return super.getPageTitle(i);
    }
  }
}

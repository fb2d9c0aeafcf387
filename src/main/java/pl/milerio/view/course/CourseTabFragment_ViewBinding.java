/*
 * Assigns the toolbar, tab strip and pager from the fragment's layout to its fields and clears
 * them on unbind. Binding fails if any of the three is missing or has the wrong type. A second
 * unbind throws because the first one nulls target.
 */
package pl.milerio.view.course;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import pl.milerio.R;

public class CourseTabFragment_ViewBinding implements Unbinder {
  private CourseTabFragment target;

  @UiThread
  public CourseTabFragment_ViewBinding(CourseTabFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tlCourse = Utils.findRequiredViewAsType(source, R.id.tl_course, "field 'tlCourse'", TabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CourseTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tlCourse = null;
    target.vpCourse = null;
  }
}

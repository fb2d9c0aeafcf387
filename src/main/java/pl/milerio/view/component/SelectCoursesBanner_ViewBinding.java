/*
 * Binds SelectCoursesBanner's row and count label by id and type. It also routes clicks on the
 * select-courses button to onSelectCourseClick through a debouncing listener. unbind clears both
 * fields, removes the listener and drops the target; a second call throws IllegalStateException.
 */
package pl.milerio.view.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class SelectCoursesBanner_ViewBinding implements Unbinder {
  private SelectCoursesBanner target;

  /**
   * The button has no field in the banner, so this reference is the only way unbind can reach it
   * to clear its listener.
   */
  private View selectCoursesView;

  @UiThread
  public SelectCoursesBanner_ViewBinding(final SelectCoursesBanner target, View source) {
    this.target = target;

    View view;
    target.llSelectCourses = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_select_courses, "field 'llSelectCourses'", LinearLayout.class);
    target.tvCourseToSelectCount = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_course_to_select_count, "field 'tvCourseToSelectCount'", TextView.class);
    // Found only as a click source, so no cast to a specific type is made.
    view = Utils.findRequiredView(source, R.id.btn_select_courses, "method 'onSelectCourseClick'");
    selectCoursesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectCourseClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCoursesBanner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelectCourses = null;
    target.tvCourseToSelectCount = null;

    selectCoursesView.setOnClickListener(null);
    selectCoursesView = null;
  }
}

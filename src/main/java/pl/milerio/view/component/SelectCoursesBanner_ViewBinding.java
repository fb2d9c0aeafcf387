package pl.milerio.view.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import g.b_2;
import g.d_2;

import pl.milerio.R;

/**
 * Assigns the two fields and routes btn_select_courses clicks to onSelectCourseClick. The button
 * has no field, so its view is kept only for unbind.
 */
public class SelectCoursesBanner_ViewBinding implements Unbinder {
  private SelectCoursesBanner target;

  private View selectCoursesView;

  @UiThread
  public SelectCoursesBanner_ViewBinding(final SelectCoursesBanner target, View source) {
    this.target = target;

    View view;
    target.llSelectCourses = (LinearLayout) d_2.e(source, R.id.ll_select_courses, "field 'llSelectCourses'", LinearLayout.class);
    target.tvCourseToSelectCount = (TextView) d_2.e(source, R.id.tv_course_to_select_count, "field 'tvCourseToSelectCount'", TextView.class);
    view = d_2.d(source, R.id.btn_select_courses, "method 'onSelectCourseClick'");
    selectCoursesView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void c(View clickedView) {
        target.onSelectCourseClick();
      }
    });
  }

  /**
   * A second call throws. Clearing the listener drops the anonymous listener's reference to
   * target.
   */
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

/*
 * Binds a hidden course row. The parent constructor fills the shared row views, and then only the
 * details button is wired, through a debouncing listener, to the holder's
 * ibCourseDetailsClicked(). unbind() detaches that listener and then calls the parent unbind().
 */
package pl.milerio.view.course.mycourses;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class MyCoursesListAdapter$HiddenCourseViewHolder_ViewBinding extends MyCoursesListAdapter$BaseCourseViewHolder_ViewBinding {
  private MyCoursesListAdapter.HiddenCourseViewHolder target;

  private View viewCourseDetails;

  @UiThread
  public MyCoursesListAdapter$HiddenCourseViewHolder_ViewBinding(final MyCoursesListAdapter.HiddenCourseViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Hidden rows wire only this one button. The other row actions shown for ordinary courses get
    // no listener here.
    view = Utils.findRequiredView(source, R.id.ibCourseDetails, "method 'ibCourseDetailsClicked'");
    viewCourseDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibCourseDetailsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCourseDetails.setOnClickListener(null);
    viewCourseDetails = null;

    // The parent's fields are cleared last, after this level's listener has been removed.
    super.unbind();
  }
}

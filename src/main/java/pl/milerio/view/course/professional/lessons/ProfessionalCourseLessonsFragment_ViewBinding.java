/*
 * Attaches the RecyclerView with id rvCourses in the fragment's layout to the fragment's rvCourses
 * field, and unbind releases that reference. unbind may run only once per binding; a second call
 * throws IllegalStateException.
 */
package pl.milerio.view.course.professional.lessons;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class ProfessionalCourseLessonsFragment_ViewBinding implements Unbinder
{
  private ProfessionalCourseLessonsFragment target;
  
  @UiThread
  public ProfessionalCourseLessonsFragment_ViewBinding(ProfessionalCourseLessonsFragment target, View source)
  {
    this.target = target;
    // Fails with an exception if the layout lacks rvCourses or that view is not a RecyclerView.
    target.rvCourses = ((RecyclerView)Utils.findRequiredViewAsType(source, R.id.rvCourses, "field 'rvCourses'", RecyclerView.class));
  }
  
  @Override
  public void unbind()
  {
    ProfessionalCourseLessonsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.rvCourses = null;
  }
}

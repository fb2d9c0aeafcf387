/*
 * Binds the fragment's list, confirm button and count label to its fields, and routes
 * confirm-button clicks to onConfirmBtnClick. The button view is also kept here so unbind can
 * detach the click listener after nulling the fields. A second unbind throws
 * IllegalStateException.
 */
package pl.milerio.view.course.professional.selectcourses;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class SelectCoursesFragment_ViewBinding implements Unbinder
{
  private SelectCoursesFragment target;
  
  private View confirmButtonView;
  
  @UiThread
  public SelectCoursesFragment_ViewBinding(final SelectCoursesFragment target, View source)
  {
    this.target = target;
    target.rvCourses = ((RecyclerView)Utils.findRequiredViewAsType(source, R.id.rvCourses, "field 'rvCourses'", RecyclerView.class));
    // The button is first looked up as a plain view because the same view serves as the field and
    // as the click source kept in confirmButtonView.
    View view = Utils.findRequiredView(source, R.id.btnConfirmCourses, "field 'btnConfirmCourses' and method 'onConfirmBtnClick'");
    target.btnConfirmCourses = ((Button)Utils.castView(view, R.id.btnConfirmCourses, "field 'btnConfirmCourses'", Button.class));
    this.confirmButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending in the same main-thread pass, so a fast double tap triggers one confirm.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onConfirmBtnClick();
      }
    });
    target.tvCourseToSelectCount = ((TextView)Utils.findRequiredViewAsType(source, R.id.tvCourseToSelectCount, "field 'tvCourseToSelectCount'", TextView.class));
  }
  
  @Override
  public void unbind()
  {
    SelectCoursesFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.rvCourses = null;
    target.btnConfirmCourses = null;
    target.tvCourseToSelectCount = null;
    this.confirmButtonView.setOnClickListener(null);
    this.confirmButtonView = null;
  }
}

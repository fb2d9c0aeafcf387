/*
 * Connects a SelectCoursesAdapter.CourseViewHolder to its row views. The constructor finds the
 * thumbnail, name, flashcard count, selection checkbox and the layout around that checkbox by id
 * and assigns them to the holder. unbind nulls all five fields and throws IllegalStateException on
 * a repeated call.
 */
package pl.milerio.view.course.professional.selectcourses;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class SelectCoursesAdapter$CourseViewHolder_ViewBinding implements Unbinder
{
  private SelectCoursesAdapter.CourseViewHolder target;
  
  @UiThread
  public SelectCoursesAdapter$CourseViewHolder_ViewBinding(SelectCoursesAdapter.CourseViewHolder target, View source)
  {
    this.target = target;
    // Each lookup throws if the id is missing from the row layout or the view has another type.
    target.ivThumb = ((ImageView)Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class));
    target.tvName = ((TextView)Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class));
    target.tvFlashcardsCount = ((TextView)Utils.findRequiredViewAsType(source, R.id.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class));
    // The view is found by id cbCourseSelect but stored in the field cbCurseSelect; both names
    // must stay as they are to match the holder.
    target.cbCurseSelect = ((CheckBox)Utils.findRequiredViewAsType(source, R.id.cbCourseSelect, "field 'cbCurseSelect'", CheckBox.class));
    target.rlCheckBox = ((RelativeLayout)Utils.findRequiredViewAsType(source, R.id.rlCheckBox, "field 'rlCheckBox'", RelativeLayout.class));
  }
  
  @Override
  public void unbind()
  {
    SelectCoursesAdapter.CourseViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.ivThumb = null;
    target.tvName = null;
    target.tvFlashcardsCount = null;
    target.cbCurseSelect = null;
    target.rlCheckBox = null;
  }
}
